package org.belrotro.delivery.model;

/**
 * Base of the app's models.
 */
public class BaseModel {
}
