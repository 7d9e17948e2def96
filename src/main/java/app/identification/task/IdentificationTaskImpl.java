/*
 * Runs an identification through the base dispatcher. identify stores the document number and
 * listener in fields and then calls dispatch. run reads those fields, asks the requester for the
 * profile, and relays each answer to the listener through runAsync.
 */
package app.identification.task;

import es.dorbelor.app.data.identification.model.EIdResponse;

import app.base.BaseDispatcher;
import app.executor.InteractorExecutor;
import app.executor.MainThreadExecutor;
import app.identification.network.IdentificationRequester;

public class IdentificationTaskImpl extends BaseDispatcher implements IdentificationTask {
  public IdentificationRequester requester;

  public IdentificationListener callback;

  public String documentNumber;

  public IdentificationTaskImpl(final InteractorExecutor executor,
      final MainThreadExecutor mainThreadExecutor, final IdentificationRequester requester) {
    super(executor, mainThreadExecutor);
    this.requester = requester;
  }

  @Override
  public void identify(final String docNumber, final IdentificationListener listener) {
    // These fields are shared between identify and run, so a second identify call made before run
    // reads them replaces the first number and listener.
    this.documentNumber = docNumber;
    this.callback = listener;
    dispatch();
  }

  @Override
  public void run() {
    requester.requestImageProfile(documentNumber,
        new IdentificationRequester.ResultCallback2() {
      @Override
      public void onError() {
        // Both outcomes go through runAsync instead of calling the listener directly from the
        // requester's callback thread.
        runAsync(new Runnable() {
          @Override
          public void run() {
            callback.onError();
          }
        });
      }

      @Override
      public void onSuccess(final EIdResponse response) {
        runAsync(new Runnable() {
          @Override
          public void run() {
            callback.onSuccess(response);
          }
        });
      }
    });
  }
}
