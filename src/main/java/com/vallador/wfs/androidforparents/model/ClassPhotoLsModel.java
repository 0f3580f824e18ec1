/*
 * Declares no fields or methods, so it holds no photo-list state.
 */
package com.vallador.wfs.androidforparents.model;

public class ClassPhotoLsModel {
}
