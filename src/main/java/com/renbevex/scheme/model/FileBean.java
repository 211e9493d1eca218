/*
 * Pairs a File with a selection flag that starts unselected.
 */
package com.renbevex.scheme.model;

import java.io.File;
import java.io.Serializable;

public class FileBean implements Serializable {

    public File file;
    public boolean isSelect = false;

}
