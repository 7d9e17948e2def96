/*
 * Builds a new JSON command array, replacing each entry's seData string with the value the reader
 * engine looks up for it while keeping its operationId.
 */
package app.bridge;

import com.telmerex.mobile.sdk.exception.SdkException;
import com.telmerex.mobile.sdk.internal.InternalException;
import app.model.SdkStatus;
import app.model.StatusReason;
import app.reader.ReaderInterface;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import backend.CommandEncoder;

public class SeCommandEncoder implements CommandEncoder
{
    public ReaderInterface engine;

    public SeCommandEncoder(final ReaderInterface engine)
    {
        this.engine = engine;
    }

    @Override
    public JSONArray encodeCommands(final JSONArray array) throws SdkException
    {
        final JSONArray commands = new JSONArray();
        // Each entry must be an object holding a string seData and a numeric operationId, and any
        // other keys are dropped. For example, [{"seData":"A","operationId":7,"x":1}] becomes
        // [{"seData":lookupValue("A"),"operationId":7}]. The first bad entry aborts the whole call
        // with an exception and no partial result, and an empty input gives an empty array.
        for (int i = 0; i < array.length(); ++i)
        {
            try
            {
                final JSONObject element = array.getJSONObject(i);
                String data = element.getString("seData");
                final long operationId = element.getLong("operationId");
                data = this.engine.lookupValue(data);
                final JSONObject command = new JSONObject();
                command.put("seData", data);
                command.put("operationId", operationId);
                commands.put(command);
            }
            catch (JSONException exception)
            {
                final StatusReason reason = new StatusReason(1, "Error while encode se commands");
                final SdkStatus status = new SdkStatus(SdkStatus.StatusCode.GENERAL_ERROR, reason);
                throw new SdkException(status, exception);
            }
            catch (InternalException ignored)
            {
                throw new SdkException(ignored.getStatus(), ignored);
            }
        }
        return commands;
    }
}
