package galrivik;

import bi.f_2;
import bi.s_2;

import zh.b_2;

import es.dorbelor.app.data.openingsecurity.rest.model.OpenOnlineResponse;

/**
 * Asks the server for the opening key of a tracker and device.
 */
public interface OpenOnlineApi {


    @f_2("v1/openingKey/tracker/{tracker}/device/{deviceId}")
    b_2<OpenOnlineResponse> getOpeningKey(@s_2("tracker") String tracker, @s_2("deviceId") int deviceId);

}
