/*
 * Shows a trade-record screen with three fragments in a ViewPager and keeps three header tabs in
 * step with it. A tab click sets the pager page and restyles the headers through onclick_type. A
 * swipe reaches onPageSelected, which calls the same method, so both routes share one styling
 * path. Page indexes 0, 1 and 2 are fixed by the order the fragments are added to fragment_list,
 * and onClick and onclick_type both rely on that order.
 */
package com.net.juyou.redirect.resolverA.uiface;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.net.juyou.R;
import com.net.juyou.redirect.resolverA.interface4.View_PagerAdapter_01196;

import java.util.ArrayList;
import java.util.List;

//交易记录界面
public class a_ActivityDealRecord_01196 extends FragmentActivity implements View.OnClickListener {
    //红包、评论、点赞布局
    private LinearLayout like_lin,comment_lin,reward_lin,back;
    //vp
    private ViewPager say_pager;
    //fg集合
    private List<Fragment>fragment_list=new ArrayList<>();
    //适配器
    private View_PagerAdapter_01196 vpAdpter;
    /**
     * Holds the three pages; the order they are added to fragment_list decides which index each
     * header tab refers to.
     */
    private Fragment f1,f2,f3;
    /**
     * Each tab has a text view and an underline view, and onclick_type colors and shows or hides
     * them as a group by page index.
     */
    private TextView all,tv_shouru,tv_zhichu;
    private View view_all,view_shouru,view_zhichu;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_trade_record_01196);

        like_lin=(LinearLayout)findViewById(R.id.like_lin);
        like_lin.setOnClickListener(this);
        comment_lin=(LinearLayout)findViewById(R.id.comment_lin);
        comment_lin.setOnClickListener(this);
        reward_lin=(LinearLayout)findViewById(R.id.reward_lin);
        reward_lin.setOnClickListener(this);
        back=(LinearLayout)findViewById(R.id.back);
        back.setOnClickListener(this);

        say_pager=(ViewPager)findViewById(R.id.say_pager);
        all=(TextView)findViewById(R.id.all);
        tv_shouru=(TextView)findViewById(R.id.tv_shouru);
        tv_zhichu=(TextView)findViewById(R.id.tv_zhichu);

        view_all=findViewById(R.id.view_all);
        view_shouru=findViewById(R.id.view_shouru);
        view_zhichu=findViewById(R.id.view_zhichu);

        // The headers are not styled in onCreate, so until the first page change or tab click
        // their look comes from the layout.
        say_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                onclick_type(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        f1= new a_Fragment_TradeRecord_All_01196();
        f2= new a_Fragment_TradeRecord_Income_01196();
        f3= new a_Fragment_TradeRecord_Defray_01196();

        //把每个fg装到集合里面
        fragment_list.add(f1);
        // f1 is page 0, f2 is page 1 and f3 is page 2, matching the indexes used in onClick and
        // onclick_type.
        fragment_list.add(f2);
        fragment_list.add(f3);
        //创建适配器
        vpAdpter=new View_PagerAdapter_01196(getSupportFragmentManager(),fragment_list);
        //给vp设置适配器
        say_pager.setAdapter(vpAdpter);
    }
    /**
     * Gives the chosen tab blue text, a blue underline and a visible underline view; the other two
     * get grey text, grey underlines and hidden underline views. Any value other than 0 or 1 is
     * treated as the third tab, so both 2 and -1 highlight tv_zhichu.
     */
    public void onclick_type(int type){
        if(type==0) {
            all.setTextColor(Color.rgb(30,133,242));
            view_all.setBackgroundColor(Color.rgb(30,133,242));
            view_all.setVisibility(View.VISIBLE);
            view_shouru.setVisibility(View.GONE);
            view_zhichu.setVisibility(View.GONE);
            tv_shouru.setTextColor(Color.rgb(179,171,171));
            view_shouru.setBackgroundColor(Color.rgb(179,171,171));
            tv_zhichu.setTextColor(Color.rgb(179,171,171));
            view_zhichu.setBackgroundColor(Color.rgb(179,171,171));
        }
        else if(type==1) {
            all.setTextColor(Color.rgb(179,171,171));
            view_all.setBackgroundColor(Color.rgb(179,171,171));
            view_all.setVisibility(View.GONE);
            view_shouru.setVisibility(View.VISIBLE);
            view_zhichu.setVisibility(View.GONE);
            tv_shouru.setTextColor(Color.rgb(30,133,242));
            view_shouru.setBackgroundColor(Color.rgb(30,133,242));
            tv_zhichu.setTextColor(Color.rgb(179,171,171));
            view_zhichu.setBackgroundColor(Color.rgb(179,171,171));
        }
        else{
            all.setTextColor(Color.rgb(179,171,171));
            view_all.setBackgroundColor(Color.rgb(179,171,171));
            view_all.setVisibility(View.GONE);
            view_shouru.setVisibility(View.GONE);
            view_zhichu.setVisibility(View.VISIBLE);
            tv_shouru.setTextColor(Color.rgb(179,171,171));
            view_shouru.setBackgroundColor(Color.rgb(179,171,171));
            tv_zhichu.setTextColor(Color.rgb(30,133,242));
            view_zhichu.setBackgroundColor(Color.rgb(30,133,242));
        }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        //不调用super，不保存任何状态
    }

    @Override
    public void onClick(View v) {
        // Tab ids map to fixed pages: like_lin to 0, comment_lin to 1 and reward_lin to 2, while
        // back closes the activity.
        switch (v.getId()){
            //退出当前界面
            case R.id.back:
                finish();
                break;
            //评论
            case R.id.comment_lin:
                // setCurrentItem fires onPageSelected only when the page actually changes. The
                // explicit onclick_type call therefore keeps the styling correct when the chosen
                // tab is already showing. When the page does change, the headers are styled twice
                // with the same result.
                say_pager.setCurrentItem(1);
                onclick_type(1);
                break;
            //赞赏
            case R.id.reward_lin:
                say_pager.setCurrentItem(2);
                onclick_type(2);
                break;
            //点赞
            case R.id.like_lin:
                say_pager.setCurrentItem(0);
                onclick_type(0);
                break;
        }
    }
}
