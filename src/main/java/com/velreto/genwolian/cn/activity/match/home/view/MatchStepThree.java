/*
 * Declares an empty class with no fields, methods or behavior.
 */
package com.velreto.genwolian.cn.activity.match.home.view;

public class MatchStepThree {
}
