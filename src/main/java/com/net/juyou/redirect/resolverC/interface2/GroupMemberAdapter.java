/*
 * Binds User entries to rows of a contact list grouped by first letter, and filters those rows by
 * name. convert fills each row with the name, a text_guanliyuan label when grade is "1", the
 * avatar and the dis_select checkbox, which Util.stu can hide. It also adds a letter header on the
 * first row of each initial and sets the checked state from isSelectContact. A header appears only
 * on the first row with a given initial, so rows that share an initial must be adjacent in mDatas.
 * getFilter hands out one MyFilter; each published result replaces mDatas, is passed to the
 * FilterListener and refreshes the list.
 */
package com.net.juyou.redirect.resolverC.interface2;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Filter;

import com.net.juyou.R;
import com.net.juyou.classroot.interface4.LogDetect;
import com.net.juyou.classroot.util.Util;
import com.net.juyou.redirect.resolverA.getset.User;
import com.net.juyou.redirect.resolverA.interface4.FilterListener;
import com.net.juyou.redirect.resolverA.widget.SelectableRoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择联系人适配器
 * 
 */
public class GroupMemberAdapter extends CommonAdapter<User> {

    private Handler handler;
    private DisplayImageOptions options;
    /**
     * Keys of checked contacts, each built as the photo string followed directly by the id with no
     * separator; setIsSelectContact replaces the whole list.
     */
    private List<String> isSelectContact = new ArrayList<String>();
    /**
     * Created lazily by getFilter and then kept for the adapter's lifetime.
     */
    private MyFilter filter = null;
    private FilterListener listener = null;

    /**
     * 构造方法
     * 
     * @param context
     *            上下文
     * @param resLayoutId
     *            视图id
     * @param mData
     *            数据
     * @param listener
     *            接口
     */
    public GroupMemberAdapter(Context context, int resLayoutId, List<User> mData,
            FilterListener listener) {
        super(context, resLayoutId, mData);
        this.listener = listener;
    }

    @Override
    protected void convert(ViewHolder viewHolder, final User item, final int position) {
        viewHolder.setText(R.id.dis_friendname, item.getUserName());
        LogDetect.send(LogDetect.DataType.specialType, "测试：", mDatas);
        LogDetect.send(LogDetect.DataType.specialType, "测试：", mDatas);
        // Only the exact string "1" shows text_guanliyuan; any other grade, including null, hides
        // it.
        if ("1".equals(item.getGrade())) {
            viewHolder.getView(R.id.text_guanliyuan).setVisibility(View.VISIBLE);
        } else {
            viewHolder.getView(R.id.text_guanliyuan).setVisibility(View.GONE);
        }

        // Full http or https URLs are loaded directly; any other value is treated as a file name
        // under the /img/imageUpload/ path on Util.url.
        if (item.getPhoto().contains("http://") || item.getPhoto().contains("https://")) {
            ImageLoader.getInstance().displayImage(item.getPhoto(),
                    (SelectableRoundedImageView) viewHolder.getView(R.id.dis_frienduri), options);
        } else {
            ImageLoader.getInstance().displayImage(
                    Util.url + "/img/imageUpload/" + item.getPhoto(),
                    (SelectableRoundedImageView) viewHolder.getView(R.id.dis_frienduri), options);
        }

        // A Util.stu of "0" hides the checkbox and unchecks it; any other value, including null,
        // shows it.
        if ("0".equals(Util.stu)) {
            viewHolder.getView(R.id.dis_select).setVisibility(View.GONE);
            viewHolder.setChecked(R.id.dis_select, false);
        } else {
            viewHolder.getView(R.id.dis_select).setVisibility(View.VISIBLE);
        }

        // Worked example: with initials A, A, B, position 1 has section 65 ('A'), but
        // getPositionForSection(65) returns 0, so its header is hidden. Position 2 has section 66
        // and is the first match for it, so its header shows B.
        int section = getSectionForPosition(position);
        if (position == getPositionForSection(section)) {
            viewHolder.getView(R.id.dis_catalog).setVisibility(View.VISIBLE);

            String first = item.getFirstLetter();
            // A non-empty initial is normalized. If the whole string is not ASCII letters, digits
            // or CJK ideographs it becomes "#"; otherwise its first character is upper-cased, so
            // "b" shows "B" and "?" shows "#".
            if (!TextUtils.isEmpty(first)) {
                if (!isLetterDigitOrChinese(first)) {
                    first = "#";
                } else {
                    first = String.valueOf(first.toUpperCase().charAt(0));
                }
            }
            viewHolder.setText(R.id.dis_catalog, first);
        } else {
            viewHolder.getView(R.id.dis_catalog).setVisibility(View.GONE);
        }

        LogDetect.send("01165----适配器回调,接收数据--总-选中状态判断：", "---------");
        // The lookup key must be built the same way as the caller's keys (photo then id). The
        // state is set on every bind because recycled rows still carry the last row's check.
        if (isSelectContact.contains(item.getPhoto() + item.getId())) {
            LogDetect.send("01165----适配器回调,接收数据--总-选中状态判断：", "已选中");
            viewHolder.setChecked(R.id.dis_select, true);
        } else {
            LogDetect.send("01165----适配器回调,接收数据--总-选中状态判断：", "未选中");
            viewHolder.setChecked(R.id.dis_select, false);
        }
    }

    /**
     * 设置数据
     * 
     * @param isSelectContact
     *            用户信息
     */
    public void setIsSelectContact(List<String> isSelectContact) {
        LogDetect.send("01165----适配器回调,接收数据--总-isSelectContact：", isSelectContact);
        // Stores the caller's list itself and does not refresh the view; call notifyDataSetChanged
        // afterwards so visible rows update.
        this.isSelectContact = isSelectContact;
    }

    /**
     * 首字母的位置
     * 
     * @param position
     */
    public int getSectionForPosition(int position) {
        // Returns the first character of the entry's first letter as a char code, e.g. 'A' gives
        // 65; an empty first letter throws StringIndexOutOfBoundsException.
        return mDatas.get(position).getFirstLetter().charAt(0);
    }

    /**
     * 
     * 正则:如果匹配为字母 或者 数字 或者 汉字则返回true
     * 
     * @param str
     * @return
     */
    private boolean isLetterDigitOrChinese(String str) {
        String regex = "^[a-z0-9A-Z\u4e00-\u9fa5]+$";
        return str.matches(regex);
    }

    /**
     * 获取首字母的位置
     * 
     * @param section
     * @return
     */
    public int getPositionForSection(int section) {
        // A linear scan for the first row whose initial matches, so each bind costs time
        // proportional to the list length; it returns -1 when no row matches.
        for (int i = 0; i < getCount(); i++) {
            char firstChar = mDatas.get(i).getFirstLetter().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }

        return -1;
    }

    public Filter getFilter() {
        if (filter == null) {
            // Captures mDatas as it is on the first call. Later filtering always searches that
            // captured list, never the narrowed result that publishResults installs.
            filter = new MyFilter(mDatas);
        }
        return filter;
    }

    /**
     * 过滤器
     * 
     * 
     */
    class MyFilter extends Filter {
        private List<User> original = new ArrayList<User>();

        /**
         * 数据
         * 
         * @param myList
         *            数据
         */
        public MyFilter(List<User> myList) {
            original = myList;
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();

            // Runs on a background thread. An empty or null constraint returns the whole captured
            // list.
            if (TextUtils.isEmpty(constraint)) {
                results.values = original;
                results.count = original.size();
            } else {
                List<User> mList = new ArrayList<User>();
                for (User user : original) {

                    // A case-insensitive substring match on the trimmed name and query; for
                    // example, the query " LI " matches "Li Lei".
                    if (user.getUserName().trim().toLowerCase()
                            .contains(constraint.toString().trim().toLowerCase())) {
                        mList.add(user);
                    }
                }
                results.values = mList;
                results.count = mList.size();
            }

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the UI thread. From here on, convert and the section lookups work on the
            // filtered rows.
            mDatas = (List<User>) results.values;
            if (listener != null) {
                listener.getFilterData(mDatas);
            }
            notifyDataSetChanged();
        }

    }
}
