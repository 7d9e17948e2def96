/*
 * Groups the held vendor keys into one list per vendor. The constructor keeps the given lists
 * themselves, so later changes to those lists also change what is sent.
 */
package es.dorbelor.app.data.tracker.rest.model.validatetracker.send;

import java.util.List;

/**
 * The vendor keys the app already holds, per vendor.
 */
public class ManufacturersSend {
    private List<ManufacturerSend> assaAbloy;
    private List<ManufacturerSend> brimeno;
    private List<ManufacturerSend> sollavia;

    public ManufacturersSend(List<ManufacturerSend> assaAbloy, List<ManufacturerSend> brimeno,
                             List<ManufacturerSend> sollavia) {
        this.assaAbloy = assaAbloy;
        this.brimeno = brimeno;
        this.sollavia = sollavia;
    }
}
