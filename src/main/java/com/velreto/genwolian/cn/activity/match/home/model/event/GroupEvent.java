package com.velreto.genwolian.cn.activity.match.home.model.event;

/**
 * Posted when a group is picked from the group list.
 */
public class GroupEvent {

    private String id;
    private String name;
    private String type;

    /**
     * The fields mirror GroupListModel.Data; type "1" still marks a student group.
     */
    public GroupEvent(String id, String name, String type) {
        this.id = id;
        this.name = name;
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }
}
