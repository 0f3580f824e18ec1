/*
 * Adds nothing to ICommonChildModel; it only gives that contract a second type name.
 */
package com.vallador.wfs.androidforparents.model;

public interface IBaseModel extends ICommonChildModel {
}
