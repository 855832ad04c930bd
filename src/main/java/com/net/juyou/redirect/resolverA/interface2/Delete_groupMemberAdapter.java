/*
 * Binds User rows with a name, a tag for grade "1", an avatar, a letter header and a checkbox, and
 * filters them by name. Each bind loads the photo from a full URL or from Util.url +
 * "/img/imageUpload/". It shows the header on the first row of each first-letter group and ticks
 * rows whose photo plus id is in isSelectContact. getFilter creates one MyFilter over the list
 * held at its first call; the results replace mDatas, are passed to the FilterListener and trigger
 * a redraw.
 */
package com.net.juyou.redirect.resolverA.interface2;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Filter;

import com.net.juyou.R;
import com.net.juyou.classroot.interface4.LogDetect;
import com.net.juyou.redirect.resolverA.getset.User;
import com.net.juyou.redirect.resolverA.interface4.FilterListener;
import com.net.juyou.redirect.resolverA.widget.SelectableRoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class Delete_groupMemberAdapter extends CommonAdapter<User> {

    private Handler handler;
    private DisplayImageOptions options;
    /**
     * Each entry is photo followed directly by id, e.g. "x.png" and 7 give "x.png7".
     */
    private List<String> isSelectContact = new ArrayList<>();
    private MyFilter filter = null;
    /**
     * Optional; null is skipped when results are published.
     */
    private FilterListener listener = null;

    public Delete_groupMemberAdapter(Context context, int layoutId, List<User> datas, FilterListener listener) {
        super(context, layoutId, datas);
        this.listener = listener;
    }

    @Override
    protected void convert(ViewHolder viewHolder, User item, int position) {
        // 设置数据
        viewHolder.setText(R.id.dis_friendname, item.getUserName());
        LogDetect.send(LogDetect.DataType.specialType, "测试：", mDatas);
        LogDetect.send(LogDetect.DataType.specialType, "测试：", mDatas);
        if ("1".equals(item.getGrade())) {
            viewHolder.getView(R.id.text_guanliyuan).setVisibility(View.VISIBLE);
        } else {
            viewHolder.getView(R.id.text_guanliyuan).setVisibility(View.GONE);
        }

        if (item.getPhoto().contains("http://") || item.getPhoto().contains("https://")) {
            ImageLoader.getInstance().displayImage(item.getPhoto(), (SelectableRoundedImageView) viewHolder.getView(R.id.dis_frienduri), options);
        } else {
            ImageLoader.getInstance().displayImage(com.net.juyou.classroot.util.Util.url + "/img/imageUpload/" + item.getPhoto(), (SelectableRoundedImageView) viewHolder.getView(R.id.dis_frienduri), options);
        }
        // The section is the first letter's char code; "M" gives 77.
        int section = getSectionForPosition(position);
        // Header only on the first row with that char: letters C, D, D show headers at positions 0
        // and 1.
        if (position == getPositionForSection(section)) {
            viewHolder.getView(R.id.dis_catalog).setVisibility(View.VISIBLE);
            String letterFirst = item.getFirstLetter();
            // Empty letters pass through; letters failing the pattern show "#", e.g. "@"; others
            // show their first char upper-cased.
            if (!TextUtils.isEmpty(letterFirst)) {
                if (!isLetterDigitOrChinese(letterFirst)) {
                    letterFirst = "#";
                } else {
                    letterFirst = String.valueOf(letterFirst.toUpperCase().charAt(0));
                }
            }
            viewHolder.setText(R.id.dis_catalog, letterFirst);
        } else {
            viewHolder.getView(R.id.dis_catalog).setVisibility(View.GONE);
        }
        // Both states are set so a recycled row does not keep a stale tick.
        if (isSelectContact.contains(item.getPhoto() + item.getId())) {//判断是否需要默认选中
            viewHolder.setChecked(R.id.dis_select, true);
        } else {
            viewHolder.setChecked(R.id.dis_select, false);
        }
    }

    /**
     * Stores the given list by reference and does not call notifyDataSetChanged.
     */
    public void setIsSelectContact(List<String> list1) {
        this.isSelectContact = list1;
    }

    /**
     * 根据ListView的当前位置获取分类的首字母的Char ascii值
     */
    public int getSectionForPosition(int position) {
        return mDatas.get(position).getFirstLetter().charAt(0);
    }

    /**
     * 判断是不是A-Z或0-9或中文
     */
    private boolean isLetterDigitOrChinese(String str) {
        // Anchored pattern: every char must be an ASCII letter, a digit or a CJK ideograph.
        String regex = "^[a-z0-9A-Z\u4e00-\u9fa5]+$";
        return str.matches(regex);
    }

    public int getPositionForSection(int sectionIndex) {
        // Returns the first index whose first char equals sectionIndex, or -1 when none does.
        for (int i = 0; i < getCount(); i++) {
            char firstChar = mDatas.get(i).getFirstLetter().charAt(0);
            if (firstChar == sectionIndex) {
                return i;
            }
        }

        return -1;
    }

    public Filter getFilter() {
        // Created lazily once; original keeps the first mDatas, so narrowing never shrinks the
        // pool later searches use.
        if (filter == null) {
            filter = new MyFilter(mDatas);
        }
        return filter;
    }

    class MyFilter extends Filter {
        private List<User> original = new ArrayList<User>();

        public MyFilter(List<User> mList) {
            this.original = mList;
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // Null or empty input returns original with its size.
            if (TextUtils.isEmpty(constraint)) {
                results.values = original;
                results.count = original.size();
            } else {
                List<User> mList = new ArrayList<>();

                for (User s : original) {
                    // Case-insensitive substring match on trimmed text: "Wang" matches query " an
                    // ".
                    if (s.getUserName().trim().toLowerCase().contains(constraint.toString().trim().toLowerCase())) {
                        mList.add(s);
                    }
                }

                results.values = mList;
                results.count = mList.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // mDatas is swapped for the result list, which the listener also receives before the
            // list redraws.
            mDatas = (List<User>) results.values;
            if (listener != null) {
                listener.getFilterData(mDatas);
            }
            notifyDataSetChanged();
        }
    }

}
