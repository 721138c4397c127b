/*
 * An auto-scrolling image carousel with dot indicators. setData builds one dot per URL and the
 * page ImageViews, then installs an adapter that reports Integer.MAX_VALUE pages when there is
 * more than one image, so swiping seems endless; a modulo maps each page position back onto the
 * images. A page listener keeps the dots and the shared current position in step. A CountDownTimer
 * advances that position every three seconds until setTimerStop. A tap is reported through
 * ItemClick with the id at the same index in the list passed to setListener.
 */
package com.bradano.dayou.widget;

import android.app.ActionBar;
import android.content.Context;
import android.os.CountDownTimer;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.bradano.dayou.R;
import com.bradano.dayou.utils.ImageUtil;
import com.bradano.dayou.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class ImagePagerView extends RelativeLayout {

	private Context context;
	private ViewPager viewPager;
	private List<String> url;
	private SwipeRefreshLayout swipeRefreshLayout;
	private ItemClick itemClick;
	private MyTimer myTimer;
	private ChooseButton[] dots;
	private LinearLayout linear_point;
	/**
	 * The page last selected by a swipe or set by the timer; the page listener and MyTimer share
	 * it, so manual swipes and automatic steps continue from each other.
	 */
	private int current;

	public List<String> getData_id() {
		return data_id;
	}

	/**
	 * data_id needs at least as many entries as there are URLs, because a tap looks up the id by
	 * image index.
	 */
	public void setListener(ItemClick itemClick,List<String> data_id) {
		this.data_id = data_id;
		this.itemClick = itemClick;
	}

	private List<String> data_id;

	public ImagePagerView(Context context, AttributeSet attrs) {
		super(context, attrs);

		myTimer = null;

		this.context = context;
		LayoutInflater.from(context).inflate(
				R.layout.layout_image_pagerview, this);
		initView(context);

	}


	public void setData(List<String> data, int drawable, int width, int height) {
		// A null or empty list leaves the view as it is, including any running timer.
		if (data != null && data.size() != 0) {
			url = data;
			// One dot per URL, and dot indexes match url indexes.
			dots = new ChooseButton[url.size()];
			List<ImageView> image = new ArrayList<>();

			linear_point.removeAllViews();
			image.clear();
			// 两张图时当前页左右两页是同一张图，一个 ImageView 不能同时在两页，所以每张图建两个 ImageView
			int count = url.size() == 2 ? 4 : url.size();
			for (int i = 0; i < count; i++) {
				if (i < url.size()) {
					ChooseButton dot = new ChooseButton(context);
					RadioGroup.LayoutParams layoutParams =
							new RadioGroup.LayoutParams(20,20);
					layoutParams.setMargins(5, 5, 5, 5);
					dot.setLayoutParams(layoutParams);
					if (drawable == 0){
						dot.setImg(R.mipmap.slide_view_01, R.mipmap.slide_view_02);
					} else {
						dot.setImg(R.mipmap.slide_view_01, R.mipmap.slide_view_02);
					}
					linear_point.addView(dot);
					dots[i] = dot;
				}

				ImageView imageView = new ImageView(context);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				imageView.setLayoutParams(new ActionBar.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));
				// The index wraps over the URLs, so with two URLs the four views load URLs 0, 1,
				// 0, 1.
				ImageUtil.loadImage(url.get(i % url.size()), imageView, false);
				image.add(imageView);
			}


			viewPager.setAdapter(new IndexImagePagerAdapter(context, image));
			dots[0].setChoose(true);
			// While a finger drags the pager, the linked SwipeRefreshLayout is disabled so it does
			// not take the gesture; it is enabled again on release or cancel. Returning false
			// leaves the event to the ViewPager.
			viewPager.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {

					if (swipeRefreshLayout != null) {
						switch (event.getAction()) {
							case MotionEvent.ACTION_UP:
							case MotionEvent.ACTION_CANCEL:
								swipeRefreshLayout.setEnabled(true);
								break;
							case MotionEvent.ACTION_MOVE:
								swipeRefreshLayout.setEnabled(false);
								break;
							default:
								break;
						}

					}
					return false;
				}
			});
			if (url.size() > 1) {
				viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {


					@Override
					public void onPageScrollStateChanged(int state) {

					}

					@Override
					public void onPageScrolled(int position, float positionOffset,
											   int positionOffsetPixels) {
					}

					@Override
					public void onPageSelected(int position) {
						for (int i = 0; i < url.size(); i++) {
							dots[i].setChoose(false);
						}
						// The dot index wraps with the URL count: with 3 URLs, page 7 lights dot
						// 1.
						dots[position % url.size()].setChoose(true);
						current = position;
					}
				});
				if (myTimer == null) {
					// A length of Long.MAX_VALUE keeps the countdown ticking every 3000 ms without
					// reaching onFinish. A timer is created only if none exists, so repeated
					// setData calls do not stack timers.
					myTimer = new MyTimer(Long.MAX_VALUE, 3000);
					myTimer.start();
				}
			}
		}
	}
	/**
	 * Also removes the dots, so setData must run again to rebuild them.
	 */
	public void setTimerStop() {
		if (myTimer != null) {
			myTimer.cancel();
			myTimer = null;
		}
		linear_point.removeAllViews();
	}

	private final class IndexImagePagerAdapter extends PagerAdapter {
		List<ImageView> list;
		private Context context;

		public IndexImagePagerAdapter(Context context, List<ImageView> data) {
			this.context = context;
			list = data;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			// Page positions wrap over the view list: with 3 views, position 5 uses view 2. Since
			// views are reused, each is detached from its old parent before it is added.
			int index = position % list.size();
			if (index < 0) {
				index = index + list.size();
			}
			final ImageView view = list.get(index);
			ViewParent vp = view.getParent();
			if (vp != null) {
				ViewGroup parent = (ViewGroup) vp;
				parent.removeView(view);
			}
			container.addView(view);

			// Maps the view index back to a URL index, so both copies in the two-image case report
			// the same id: view 2 of 4 gives 2 % 2 = 0.
			final int finalPosition = index % url.size();
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

					if (itemClick != null) {
						Utils.Log("-----------------------------"+finalPosition);
						itemClick.itemClick(data_id.get(finalPosition));
					}
				}

			});
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
		}

		@Override
		public int getCount() {

			// A single image gives one page, with no wrap-around and no timer.
			return url.size() > 1 ? Integer.MAX_VALUE : 1;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}

	private void initView(Context context) {
		viewPager = findViewById(R.id.index_pager);
		linear_point = findViewById(R.id.linear_point);

	}

	public interface ItemClick {

		public void itemClick(String id);
	}

	public SwipeRefreshLayout getSwipeRefreshLayout() {
		return swipeRefreshLayout;
	}

	public void setSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout) {
		this.swipeRefreshLayout = swipeRefreshLayout;
	}

	public class MyTimer extends CountDownTimer {

		public MyTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {

		}

		@Override
		public void onTick(long millisUntilFinished) {
			if (current % url.size() == url.size()) {
				current = 0;
			}
			// Each tick shows the page at current and then moves current forward, so the carousel
			// advances one page every three seconds from wherever the user left it.
			viewPager.setCurrentItem(current);
			current++;
		}

	}

}
