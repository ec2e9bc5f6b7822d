/*
 * Shows tracks as ListView rows, each with name, duration and a letter header taken from its
 * pinyin, and tints the names of tracks whose file is present in the download cache. getView
 * checks a row's cache file only when scrollStatus is 0 or 1 and records the result in a position
 * map. That map sets the name colour and the flag sent in the ClassEvent posted on a row click.
 * setScrollStatus redraws the rows so the visible ones are checked again, and
 * getPositionForSection and getSectionForPosition map between rows and header letters.
 */
package com.velreto.genwolian.cn.activity.track.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.qiniu.android.utils.StringUtils;
import com.velreto.genwolian.cn.R;
import com.velreto.genwolian.cn.activity.track.model.AllTrackModel;
import com.velreto.genwolian.cn.activity.track.model.ClassEvent;
import com.velreto.genwolian.cn.retrofit.DownLoadManager;
import com.velreto.genwolian.cn.utils.DurationUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class AllTrackListAdapter extends BaseAdapter {


    private List<AllTrackModel.Data.Track_list> list;
    private LayoutInflater mInflater;

    private Context mContext;

    /**
     * Only 0 and 1 let getView check cache files again; any other value reuses the last result
     * stored for a position.
     */
    private int scrollStatus=0;

    private OnListViewScrollForSideBarListener mListener;

    /**
     * Positions known to have a cached file. Keyed by row position, so refreshData clears it when
     * it swaps the list.
     */
    private Map<Integer,Boolean> map = new HashMap<>();

    private ListView listView;

    public int getScrollStatus() {
        return scrollStatus;
    }

    public void setScrollStatus(int scrollStatus) {
        this.scrollStatus = scrollStatus;
        updateUI();
    }

    public void updateUI(){
        notifyDataSetChanged();
    }


    public AllTrackListAdapter(List<AllTrackModel.Data.Track_list> list, Context mContext,ListView listView) {
        // A null argument becomes an empty list, so getCount works straight after construction.
        if(list == null){
            list = new ArrayList<>();
        }
        this.listView = listView;
        this.list = list;
        this.mContext = mContext;
        mInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }



    public void refreshData(List<AllTrackModel.Data.Track_list> lists){
        this.list = lists;
        map.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Each inflated row keeps its looked-up views in a ViewHolder tag, so recycled rows skip
        // findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.layout_track_item,
                    null);
            holder.mName = convertView
                    .findViewById(R.id.contact_name);
            holder.mLetter = convertView.findViewById(R.id.letter);
            holder.mDuration = convertView.findViewById(R.id.duration);
            holder.mLetterLayout = convertView.findViewById(R.id.leller_layout);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.mName.setText(list.get(position).getName());
        holder.mLetter.setText(getAlpha(list.get(position).getPinyin()));
        holder.mDuration.setText(DurationUtil.StrToDuration(""+list.get(position).getDuration()));

        // With any other scrollStatus the file check is skipped, and the colour below comes from
        // whatever the map last held for this position.
        if(scrollStatus ==0 || scrollStatus == 1){
            Log.d("scrollStatus","更新缓存状态");
            // The cached file name is the track name plus the format, e.g. name Song and format
            // mp3 give cachePath followed by Song.mp3.
            String mPagePath = DownLoadManager.cachePath + list.get(position).getName() + "." + list.get(position).getFormat();
            File file = new File(mPagePath);
            if(!file.exists()){
                map.remove(position);
            }else{
                map.put(position,true);
            }
        }



        if(map.containsKey(position)){
            holder.mName.setTextColor(ContextCompat.getColor(mContext, R.color.green));
        }else {
            holder.mName.setTextColor(ContextCompat.getColor(mContext, R.color.shallow_whitle));
        }


        // A header shows only where the letter differs from the row above, so a letter gets a
        // single header only if its rows are next to each other.
        if (isSameLetterAsAbove(position)) {
            holder.mLetterLayout.setVisibility(View.GONE);
        } else {
            holder.mLetterLayout.setVisibility(View.VISIBLE);
        }
        // A new listener is set on every call because recycled views move between positions; the
        // cached flag is read from the map at click time, not when the row was drawn.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                EventBus.getDefault().post(new ClassEvent(list.get(position),map.containsKey(position)));
            }
        });


        return convertView;
    }


    /**
     * Trims the string, takes its first character and uppercases it; only A to Z pass, and
     * anything else, null or blank gives #. For example, " beta" gives B and "3d" gives #.
     */
    private String getAlpha(String str) {
        if (str == null) {
            return "#";
        }

        if (str.trim().length() < 1) {
            return "#";
        }

        // 获取首字母
        String alpha = str.trim().substring(0, 1);
        alpha = alpha.toUpperCase();
        // 是否为英文字母
        if (alpha.matches("[A-Z]")) {
            return alpha;
        } else {
            return "#";
        }
    }

    /**
     * Returns the first row whose pinyin, uppercased without trimming, starts with the character
     * whose code equals section, skipping null or empty pinyin. For example, section 66 matches
     * the first pinyin starting with b or B. Returns -1 when no row matches or the list is empty.
     */
    public int getPositionForSection(int section) {
        if (list == null || list.size() == 0) {
            return -1;
        }
        for (int i = 0; i < getCount(); i++) {
            String sign = list.get(i).getPinyin();
            if(StringUtils.isNullOrEmpty(sign)) continue;
            char firstChar = sign.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }

        return -1;
    }


    /**
     * Uses the same rule as the row headers, so it gives the letter of the group a row belongs to.
     */
    public String getSectionForPosition(int position) {
        return getAlpha(list.get(position).getPinyin());
    }


    /**
     * True when this row shares its letter with the row above, so no header is needed. Row 0
     * always gets one.
     */
    private boolean isSameLetterAsAbove(int position) {
        if (position == 0) {
            return false;
        }
        return isSameLetter(getAlpha(list.get(position).getPinyin()), getAlpha(list.get(position - 1).getPinyin()));
    }

    private boolean isSameLetter(String c1, String c2) {
        return c1.equals(c2);
    }

    class ViewHolder {

        TextView mLetter;
        View mLetterLayout;
        TextView mName;
        TextView mDuration;

    }

    public void setOnListViewScrollForSideBarListener(
            OnListViewScrollForSideBarListener listener) {
        this.mListener = listener;
    }

    /**
     * Side-bar letter callback, set through setOnListViewScrollForSideBarListener and kept in
     * mListener.
     */
    public interface OnListViewScrollForSideBarListener {
        void sideBarChange(String onTouch);
    }





}
