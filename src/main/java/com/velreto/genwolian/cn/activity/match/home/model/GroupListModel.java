package com.velreto.genwolian.cn.activity.match.home.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.velreto.genwolian.cn.retrofit.BaseResponse;

import java.util.List;

/**
 * The groups of a competition. Data is a group wherever one is answered (the vote group list,
 * post.GroupModel).
 */
public class GroupListModel extends BaseResponse {

    /**
     * There are no setters: the response fills these fields and the client only reads them.
     */
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    /**
     * The vote group grid (a multi-item adapter) shows it with item type 0.
     */
    public static class Data implements MultiItemEntity {

        private String id;
        private String name;
        /**
         * "1" is a student group, whose sign-up needs the student card images.
         */
        private String type;
        private String desc;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public String getDesc() {
            return desc;
        }

        @Override
        public int getItemType() {
            // Every group returns the same type, so the grid uses one layout for all of them.
            return 0;
        }
    }
}
