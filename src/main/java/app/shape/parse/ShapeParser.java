package app.shape.parse;

import android.graphics.PointF;

import java.io.IOException;

/**
 * Reads one shape object. Each key may appear in any order, and a later duplicate overwrites an
 * earlier value.
 */
public class ShapeParser {

  // JSON keys, indexed in the order of the switch cases in parse()
  public static final app.json.JsonReader.Options KEYS =
      app.json.JsonReader.Options.of("nm", "sy", "pt", "p", "r", "or", "os", "ir", "is", "hd");

  public static app.shape.model.StarShape parse(
      app.json.JsonReader reader, app.anim.Composition composition)
      throws IOException {
    // Keys absent from the input leave these fields null and sizeIn false.
    String shapeName = null;
    app.shape.model.StarShape.Type shapeType = null;
    app.shape.value.AnimatedFloat position = null;
    app.shape.value.AnimatedValue<PointF, PointF> size = null;
    app.shape.value.AnimatedFloat rotation = null;
    app.shape.value.AnimatedFloat sizeOute = null;
    app.shape.value.AnimatedFloat sizeOutp = null;
    app.shape.value.AnimatedFloat sizeInre = null;
    app.shape.value.AnimatedFloat sizeInrp = null;
    boolean sizeIn = false;

    while (reader.hasNext()) {
      switch (reader.selectName(KEYS)) {
        case 0:
          shapeName = reader.nextString();
          break;
        case 1:
          int typeInt = reader.nextInt();
          shapeType = app.shape.model.StarShape.Type.forValue(typeInt);
          break;
        case 2:
          position = ValueParser.parseFloat(reader, composition, false);
          break;
        case 3:
          size = PointValueParser.parsePointValue(reader, composition);
          break;
        case 4:
          rotation = ValueParser.parseFloat(reader, composition, false);
          break;
        case 5:
          sizeOute = ValueParser.parseFloat(reader, composition);
          break;
        case 6:
          sizeOutp = ValueParser.parseFloat(reader, composition, false);
          break;
        case 7:
          sizeInre = ValueParser.parseFloat(reader, composition);
          break;
        case 8:
          sizeInrp = ValueParser.parseFloat(reader, composition, false);
          break;
        case 9:
          sizeIn = reader.nextBoolean();
          break;
        // Unlisted keys are skipped together with their values, so the reader stays aligned on the
        // next name.
        default:
          reader.skipName();
          reader.skipValue();
      }
    }

    // The constructor takes the inner values before the outer ones, unlike the key order, so keep
    // the arguments in this order.
    return new app.shape.model.StarShape(
        shapeName,
        shapeType,
        position,
        size,
        rotation,
        sizeInre,
        sizeOute,
        sizeInrp,
        sizeOutp,
        sizeIn);
  }

}
