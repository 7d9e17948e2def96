/*
 * Checks ResultParser on payloads taken from OpeningResult. A refused opening yields a reason and
 * a counter, and an unlocked one yields the flag and a counter. An unknown format or a too-short
 * reply reads as nothing, without throwing.
 */
package app.unlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.access.OpeningResult;

import com.assaabloy.mobilekeys.api.ble.OpeningStatus;

import es.dorbelor.app.assaabloy.DidNotUnlockReason;

import org.junit.Test;

// A reader's reply (result code, then the status payload) parsed as OpenPresenterImp does.
public class ResultParserTest {

    @Test
    public void refusedOpeningGivesReasonAndCounter() {
        OpeningResult result = new OpeningResult(new byte[]{0x01, 0x01, 0x00, 0x01, 0x00, 0x00, 0x01, 0x2c});
        byte[] payload = result.getPayload();
        // The reply still counts as a successful exchange even though the door stayed shut; the
        // refusal is carried in the payload, not in the status.
        assertEquals(OpeningStatus.SUCCESS, result.getStatus());
        assertTrue(ResultParser.hasData(payload));
        assertFalse(ResultParser.didUnlock(payload));
        assertEquals(DidNotUnlockReason.KeyHasExpired, ResultParser.parseUnlockReason(payload));
        assertEquals("300", ResultParser.parseCounter(payload));
    }

    @Test
    public void unlockedOpeningSetsTheFlag() {
        byte[] payload = new OpeningResult(new byte[]{0x01, 0x01, 0x01, 0x00, 0x00, 0x00, 0x00, 0x07}).getPayload();
        assertTrue(ResultParser.didUnlock(payload));
        assertEquals("7", ResultParser.parseCounter(payload));
    }

    @Test
    public void unknownFormatOrShortPayloadReadsNothing() {
        // An unrecognised format gives NotApplicable, and a two-byte payload gives an empty
        // counter string; neither throws.
        byte[] otherFormat = {0x02, 0x00, 0x03, 0x00, 0x00, 0x00, 0x01};
        assertEquals(DidNotUnlockReason.NotApplicable, ResultParser.parseUnlockReason(otherFormat));
        assertEquals("", ResultParser.parseCounter(new byte[]{0x01, 0x00}));
        // A one-byte reply carries no data and maps to READER_FAILURE.
        assertFalse(ResultParser.hasData(new OpeningResult(new byte[]{0x07}).getPayload()));
        assertEquals(OpeningStatus.READER_FAILURE, new OpeningResult(new byte[]{0x07}).getStatus());
    }
}
