/*
 * Declares the signature screen's presenter: setToken stores the identity token, and sign runs
 * identification, image upload and signature submission for it.
 */
package es.dorbelor.app.ui.signature.presenter;

import es.dorbelor.app.app.base.BasePresenter;

import java.io.File;

import signature.SignatureView;

public abstract class SignaturePresenter extends BasePresenter<SignatureView> {

  public abstract void sign(File tempDirectory, String type, File signaturePath, String countryCode,
                            String phone, String reward);

  public abstract void setToken(String token);
}
