/*
 * Delivers certification details as a CertificationSuccessProtocol, or an error string; both
 * method names start with a capital letter, and implementers must match that case exactly.
 */
package com.zalnolix.hq.module.mine.presenter.view;

import com.zalnolix.hq.base.view.IBaseView;
import com.zalnolix.hq.module.mine.protocol.CertificationSuccessProtocol;

public interface ICertificationSuccessView extends IBaseView {
    void GetCertificationSuccess(CertificationSuccessProtocol entity);
    void GetCertificationFailure(String error);
}
