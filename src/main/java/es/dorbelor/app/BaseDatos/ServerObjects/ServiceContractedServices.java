/*
 * Wraps the server's array of contracted services together with its success flag, both filled by
 * Gson from JSON.
 */
package es.dorbelor.app.BaseDatos.ServerObjects;

import com.google.gson.annotations.Expose;

import es.dorbelor.app.BaseDatos.Models.ContractedService;

public class ServiceContractedServices {
    @Expose
    private ContractedService[] contractedServices;

    /**
     * A boxed Boolean is null when the reply omits it, so callers must check before unboxing.
     */
    @Expose
    private Boolean success;

    public ContractedService[] getContractedServices() {
        return contractedServices;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setContractedServices(ContractedService[] contractedServices) {
        this.contractedServices = contractedServices;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }
}
