/*
 * Holds only the id; subclasses add their fields and each declares its own serialVersionUID for
 * Java serialization.
 */
package com.ralrivel.lolteacher.entity;

import java.io.Serializable;

/**
 * Base of the stored records: a serializable object with its id.
 */
public class Entity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
