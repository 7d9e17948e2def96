/*
 * Declares an asynchronous image-profile lookup by document number whose outcome arrives through a
 * callback, as either the response or a bare error.
 */
package app.identification.network;

import es.dorbelor.app.data.identification.model.EIdResponse;

public interface IdentificationRequester {
  void requestImageProfile(final String docNumber, final ResultCallback2 callback);

  interface ResultCallback2 {
    void onSuccess(final EIdResponse response);

    void onError();
  }
}
