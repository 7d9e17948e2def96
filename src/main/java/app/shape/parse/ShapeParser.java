/*
 * Reads one polystar shape object from Lottie JSON. It loops over the object's names, matches each
 * against KEYS and parses that value into a local, skipping unlisted names, then builds a
 * PolystarShape from whatever was found. Keys absent from the JSON leave their locals null, or
 * false for hd.
 */
package app.shape.parse;

import android.graphics.PointF;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.model.animatable.AnimatableFloatValue;
import com.airbnb.lottie.model.animatable.AnimatableValue;
import com.airbnb.lottie.model.content.PolystarShape;
import com.airbnb.lottie.parser.AnimatablePathValueParser;
import com.airbnb.lottie.parser.AnimatableValueParser;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

public class ShapeParser {

  // JSON keys, indexed in the order of the switch cases in parse()
  public static final JsonReader.Options KEYS =
      JsonReader.Options.of("nm", "sy", "pt", "p", "r", "or", "os", "ir", "is", "hd");

  public static PolystarShape parse(
      JsonReader reader, LottieComposition composition)
      throws IOException {
    String shapeName = null;
    PolystarShape.Type shapeType = null;
    AnimatableFloatValue position = null;
    AnimatableValue<PointF, PointF> size = null;
    AnimatableFloatValue rotation = null;
    AnimatableFloatValue sizeOute = null;
    AnimatableFloatValue sizeOutp = null;
    AnimatableFloatValue sizeInre = null;
    AnimatableFloatValue sizeInrp = null;
    boolean sizeIn = false;

    // No beginObject or endObject is called here, so the reader must already be inside the object,
    // and the caller closes it.
    while (reader.hasNext()) {
      switch (reader.selectName(KEYS)) {
        case 0:
          shapeName = reader.nextString();
          break;
        case 1:
          int typeInt = reader.nextInt();
          shapeType = PolystarShape.Type.forValue(typeInt);
          break;
        case 2:
          position = AnimatableValueParser.parseFloat(reader, composition, false);
          break;
        case 3:
          size = AnimatablePathValueParser.parse(reader, composition);
          break;
        case 4:
          rotation = AnimatableValueParser.parseFloat(reader, composition, false);
          break;
        case 5:
          // The "or" and "ir" values use the two-argument overload; every other float value here
          // passes false.
          sizeOute = AnimatableValueParser.parseFloat(reader, composition);
          break;
        case 6:
          sizeOutp = AnimatableValueParser.parseFloat(reader, composition, false);
          break;
        case 7:
          sizeInre = AnimatableValueParser.parseFloat(reader, composition);
          break;
        case 8:
          sizeInrp = AnimatableValueParser.parseFloat(reader, composition, false);
          break;
        case 9:
          sizeIn = reader.nextBoolean();
          break;
        default:
          // An unlisted name matches no KEYS index, so both the name and its value are skipped to
          // keep the reader on the next name.
          reader.skipName();
          reader.skipValue();
      }
    }

    // Arguments go in the order ir, or, is, os rather than key order, and the final flag is always
    // false.
    return new PolystarShape(
        shapeName,
        shapeType,
        position,
        size,
        rotation,
        sizeInre,
        sizeOute,
        sizeInrp,
        sizeOutp,
        sizeIn,
        false);
  }

}
