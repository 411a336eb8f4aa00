// Stand-in for Fotoapparat's preview scale type, written for this project's callers.
package io.fotoapparat.parameter;

public enum ScaleType {
    /**
     * Only CenterCrop exists here; Fotoapparat also has CenterInside.
     */
    CenterCrop
}
