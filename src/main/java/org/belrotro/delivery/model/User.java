/*
 * A user model that adds nothing of its own to BaseModel.
 */
package org.belrotro.delivery.model;

public class User extends BaseModel {

}
