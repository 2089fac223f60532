/*
 * Reads one layer object from a Lottie JSON stream into a ParsedLayer by matching each key against
 * LAYER_NAMES and switching on the matched index. Plain values fill the name, width and hidden
 * flag, nested values go to the Parsers helpers, and two integer keys select enum constants. The
 * array key is read item by item with ITEM_NAMES, and each item either sets the single mask or
 * adds a path to the shape list. Keys not in LAYER_NAMES are skipped, and fields never seen stay
 * null, zero, false or an empty list.
 */
package io.neun;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.parser.moshi.JsonReader;

public class LayerParser {

  /**
   * The position of each name is the case number handled in parse, so reordering this list changes
   * which field a key fills.
   */
  public static JsonReader.Options LAYER_NAMES = JsonReader.Options.of(
      "nm",
      "c",
      "w",
      "o",
      "lc",
      "lj",
      "ml",
      "hd",
      "d"
  );

  /**
   * Reads keys until the current object ends but never calls beginObject or endObject, so the
   * caller must already be inside the layer object and must close it afterwards.
   */
  public static ParsedLayer parse(JsonReader reader, LottieComposition composition) throws IOException {
    List<ShapeValue> shapes = new ArrayList<>();
    String layerName = null;
    ShapeValue mask = null;
    AnimatableShape opacity = null;
    Transform transform = null;
    ShapeValue timeRemapping = null;
    ParsedLayer.BlendMode blendMode = null;
    ParsedLayer.MatteType matteType = null;
    float width = 0;
    boolean hidden = false;

    while (reader.hasNext()) {
      switch (reader.selectName(LAYER_NAMES)) {
        case 0:
          layerName = reader.nextString();
          break;
        case 1:
          opacity = Parsers.parseAnimatableShape(reader, composition);
          break;
        case 2:
          timeRemapping = Parsers.parseShapeValue(reader, composition);
          break;
        case 3:
          transform = Parsers.parseTransform(reader, composition);
          break;
        case 4:
          // The stored value is one-based: 1 selects the first BlendMode constant and 2 the
          // second, while 0, negatives or values past the last constant leave blendMode null.
          int blendIndex = reader.nextInt() - 1;
          ParsedLayer.BlendMode[] blendModes = ParsedLayer.BlendMode.values();
          if (blendIndex >= 0 && blendIndex < blendModes.length) {
            blendMode = blendModes[blendIndex];
          }
          break;
        case 5:
          // Uses the same one-based mapping as the blend index, here into MatteType.
          int matteIndex = reader.nextInt() - 1;
          ParsedLayer.MatteType[] matteTypes = ParsedLayer.MatteType.values();
          if (matteIndex >= 0 && matteIndex < matteTypes.length) {
            matteType = matteTypes[matteIndex];
          }
          break;
        case 6:
          width = (float)reader.nextDouble();
          break;
        case 7:
          hidden = reader.nextBoolean();
          break;
        case 8:
          // Each array item is an object read with ITEM_NAMES, where "n" gives its type string and
          // "v" its path, and any other key is skipped.
          reader.beginArray();
          while (reader.hasNext()) {
            reader.beginObject();
            String maskType = null;
            ShapeValue maskPath = null;
            while (reader.hasNext()) {
              switch (reader.selectName(ITEM_NAMES)) {
                case 0:
                  maskType = reader.nextString();
                  break;
                case 1:
                  maskPath = Parsers.parseShapeValue(reader, composition);
                  break;
                default:
                  reader.skipName();
                  reader.skipValue();
              }
            }
            reader.endObject();
            // Type "o" replaces the single mask, so the last such item wins. Types "g" and "d"
            // flag the composition and add their path to shapes. Every other type is dropped.
            switch (maskType) {
              case "o":
                mask = maskPath;
                break;
              case "g":
              case "d":
                composition.setHasDashPattern(true);
                shapes.add(maskPath);
                break;
              default:
            }
          }
          reader.endArray();
          // A single collected shape is added a second time, so the list holds two references to
          // the same value; zero shapes, or two or more, are left unchanged.
          if (shapes.size() == 1) {
            shapes.add(shapes.get(0));
          }
          break;
        default:
          reader.skipValue();
      }
    }

    return new ParsedLayer(
        layerName,
        mask,
        shapes,
        opacity,
        transform,
        timeRemapping,
        blendMode,
        matteType,
        width,
        hidden);
  }

  public static final JsonReader.Options ITEM_NAMES = JsonReader.Options.of("n", "v");
}
