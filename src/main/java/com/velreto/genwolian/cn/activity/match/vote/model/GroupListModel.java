package com.velreto.genwolian.cn.activity.match.vote.model;

/**
 * The groups of a competition, as the sign-up's GroupListModel reads them.
 */
public class GroupListModel extends com.velreto.genwolian.cn.activity.match.home.model.GroupListModel {
}
