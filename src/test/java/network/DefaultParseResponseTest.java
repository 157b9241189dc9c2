package network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.qualedex.application.http.model.LicenseInfoResponse;

import org.junit.Test;

import api.request.AdvertClickRequest;
import api.request.BusinessLicenseOcrRequest;

/**
 * Requests that do not override parseResponse: String results are the data as it is, other
 * results are parsed into the request's type.
 */
public class DefaultParseResponseTest {

    @Test
    public void stringResultIsTheDataUnchanged() {
        assertEquals("{\"id\":1}", new AdvertClickRequest("7").parseResponse("{\"id\":1}"));
    }

    @Test
    public void typedResultIsParsedIntoTheRequestType() {
        LicenseInfoResponse response = new BusinessLicenseOcrRequest("img/1.png")
                .parseResponse("{\"license\":{\"success\":true,\"name\":\"Shop\",\"type\":2}}");
        assertTrue(response.getLicense().getSuccess());
        assertEquals("Shop", response.getLicense().getName());
        assertEquals(2, response.getLicense().getType());
    }
}
