/*
 * Empty serializable base type with a public no-argument constructor.
 */
package app.model;

import java.io.Serializable;

public class SerializableModel implements Serializable {
    public SerializableModel() {
    }
}
