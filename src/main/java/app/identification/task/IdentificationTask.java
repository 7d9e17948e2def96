/*
 * Declares an identification call that takes a document number and reports the response, or a bare
 * error, to a listener.
 */
package app.identification.task;

import es.dorbelor.app.data.identification.model.EIdResponse;

public interface IdentificationTask {
  void identify(final String docNumber, final IdentificationListener listener);

  interface IdentificationListener {
    void onSuccess(final EIdResponse response);

    void onError();
  }
}
