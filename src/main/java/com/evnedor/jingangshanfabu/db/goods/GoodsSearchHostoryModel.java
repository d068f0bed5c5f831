/*
 * Declares an empty goods class with no fields, constructors or methods.
 */
package com.evnedor.jingangshanfabu.db.goods;

public class GoodsSearchHostoryModel {
}
