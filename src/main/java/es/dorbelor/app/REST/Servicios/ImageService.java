package es.dorbelor.app.REST.Servicios;

import bi.f_2;
import bi.s_2;

import es.dorbelor.app.REST.model.GetImageResponse;

import zh.b_2;

public interface ImageService {
    /**
     * The s_2 name must stay equal to the {imageGuid} placeholder in the path.
     */
    @f_2("v2/imagedata/{imageGuid}")
    b_2<GetImageResponse> getImage(@s_2("imageGuid") String imageGuid);
}
