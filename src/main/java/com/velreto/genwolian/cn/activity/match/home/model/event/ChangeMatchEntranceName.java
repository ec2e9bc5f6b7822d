/*
 * An empty class with no fields, methods or explicit constructor.
 */
package com.velreto.genwolian.cn.activity.match.home.model.event;

public class ChangeMatchEntranceName {
}
