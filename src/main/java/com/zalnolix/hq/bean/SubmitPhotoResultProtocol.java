package com.zalnolix.hq.bean;

/**
 * 提交头像返回的结果
 */
public class SubmitPhotoResultProtocol {
	
	/** 用户头像网络储存地址 */
	public String url;
	
	/** 图片在服务器端的file_name */
	public String img;

}
