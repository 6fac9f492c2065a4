/*
 * Empty class with no fields or methods; instances carry no data.
 */
package com.ixnefen.app.toutiao.model;

public class CancelInfoAdModel {
}
