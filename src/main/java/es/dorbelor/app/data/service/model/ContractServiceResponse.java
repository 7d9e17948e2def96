/*
 * Holds only the contract call's success flag, read by Gson; an absent key leaves it false.
 */
package es.dorbelor.app.data.service.model;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of PUT v1/travelGuide/{serviceId}/contract/{tracker}.
 */
public class ContractServiceResponse {
    @SerializedName("success")
    private boolean success;

    public boolean isSuccess() {
        return success;
    }
}
