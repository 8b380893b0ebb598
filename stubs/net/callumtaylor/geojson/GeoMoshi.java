// Stand-in for net.callumtaylor.geojson (not served by a registry here): Moshi adapters for GeoJSON points.
package net.callumtaylor.geojson;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import java.io.IOException;

/**
 * Registers the GeoJSON adapters: a {@link Point} is {"type": "Point", "coordinates": [lng, lat]}.
 */
public final class GeoMoshi {
    private static final JsonReader.Options NAMES = JsonReader.Options.of("type", "coordinates");

    private GeoMoshi() {
    }

    public static Moshi.Builder registerAdapters(Moshi.Builder builder) {
        // Only a Point adapter is registered in this stub, whereas the library's registerAdapters
        // also adds adapters for the other GeoJSON geometries, features and feature collections.
        return builder.add(Point.class, new JsonAdapter<Point>() {
            @Override
            public Point fromJson(JsonReader reader) throws IOException {
                if (reader.peek() == JsonReader.Token.NULL) return reader.nextNull();
                double[] coordinates = null;
                reader.beginObject();
                while (reader.hasNext()) {
                    int name = reader.selectName(NAMES);
                    if (name == 0 && !"Point".equals(reader.nextString())) {
                        throw new com.squareup.moshi.JsonDataException("Not a Point at " + reader.getPath());
                    } else if (name == 1) {
                        coordinates = new double[2];
                        reader.beginArray();
                        coordinates[0] = reader.nextDouble();
                        coordinates[1] = reader.nextDouble();
                        while (reader.hasNext()) reader.skipValue();
                        reader.endArray();
                    } else if (name == -1) {
                        reader.skipName();
                        reader.skipValue();
                    }
                }
                reader.endObject();
                if (coordinates == null) {
                    throw new com.squareup.moshi.JsonDataException("Point without coordinates at " + reader.getPath());
                }
                return new Point(coordinates[0], coordinates[1]);
            }

            @Override
            public void toJson(JsonWriter writer, Point value) throws IOException {
                if (value == null) {
                    writer.nullValue();
                    return;
                }
                writer.beginObject().name("type").value("Point").name("coordinates");
                writer.beginArray().value(value.getLng()).value(value.getLat()).endArray();
                writer.endObject();
            }
        });
    }
}
