/*
 * Generic list adapter that keeps its rows in a List and leaves only row binding (convertToView)
 * to subclasses. Most mutators change the list and then call notifyDataSetChanged, so the attached
 * list view asks again for getCount and getView; addDataNotUpdate and setData skip that call, so
 * the caller must notify. getView simply forwards to convertToView. updateSingleRow rebinds one
 * visible row in place without a full refresh.
 */
package com.cytalin.coldChainLogistics.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.cytalin.coldChainLogistics.base.utils.LogUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * BaseAdapter：
 * 要实现对数据的更新， 要进行adapter的以下操作：
 * 1，修改好数据。
 * 2， 调用notifyDataSetChanged()，调用它，会调用adapter的getCount()以及getView()函数，以实现对数据
 * 进行在view上的更新（即将已改好的数据通过getView()函数重新映射到ListView中）。
 * BaseAdapter – BaseAdapter是一个通用的Adapter，其由ListAdapter和SpinnerAdapter接口扩展而来。
 * BaseAdapter实现了ListAdapter和SpinnerAdapter的一些通用方法，主要用于对Adapter视图的更新。
 * 
 * 扩展BaseAdapter实现对泛型的封装（简化对adapter的操作，例如清空list adapter的操作等等）
 * @ClassName MyBaseAdapter
 * 
 * 集成数组的相应操作，封装起来，直接引用
 * @param <T>
 * 
 */
public abstract class MyBaseAdapter<T> extends BaseAdapter{
	/**
	 * Exposed as the live list through getList, so outside edits change the adapter's data but do
	 * not notify the view.
	 */
	protected List<T> list; //总数据

	public List<T> getList()
	{
		return list;
	}

	protected LayoutInflater mInflater;
	protected Context mContext;
	
	public MyBaseAdapter(Context mContext) {
		mInflater = LayoutInflater.from(mContext);
		this.mContext = mContext;
		// No initializer sets the list before the constructor body, so every adapter starts with
		// an empty ArrayList.
		if (list == null) {
			list = new ArrayList<T>();
		}
	}
	
	/***
	 * 添加数据到数组指定位置
	 * @param index 指定添加的位置
	 * @param mData 添加的数据
	 */
	public void addData(int index, T mData) {
		// Valid indices run from 0 to size; a larger or negative index throws
		// IndexOutOfBoundsException before any notification.
		list.add(index, mData);
		LogUtils.paintE(true, "list size=" + list.size(), this);
		notifyDataSetChanged();
	}

	/**
	 * 添加数据，但不更新
	 * @param index 指定添加的位置
	 * @param mData 添加的数据
	 */
	public void addDataNotUpdate(int index, T mData) {
		list.add(index, mData);
	}
	
	/**
	 * 向adapter添加一个数据集合(直接将整个集合追加到adapter中)
	 * 
	 * @param newList
	 */
	public void addData(Collection<? extends T> newList) {
		// A null collection adds nothing, but the view is still notified.
		if (newList != null) {
			list.addAll(newList);
		}
		notifyDataSetChanged(); // 调用了getCount() 和getView()
	}

	/**
	 *
	 * adapter添加数据
	 * 
	 * @param newData
	 */
	public void addData(T newData) {
		list.add(newData);
		notifyDataSetChanged();
	}

	/**
	 * 更新adapter中指定index的数据
	 * 
	 * @param index
	 * @param newData
	 */
	public void setData(int index, T newData) {
		// No notification, so the change shows only after the next notifyDataSetChanged or a
		// rebind such as updateSingleRow.
		list.set(index, newData);
	}

	/**
	 * 删除adapter中指定index数据
	 * 
	 * @param index
	 */
	public void delete(int index) {
		// Removes by position. With T = Integer, deleteObj is the way to remove by value, because
		// calling delete with an int always removes by index.
		list.remove(index);
		notifyDataSetChanged();
	}


	/**
	 * 删除adapter中指定的数据 --该实体类必须有类似 comparator()的比较方法， 具体请查看该实体类是否有重写某方法
	 * @param object
	 */
	public void deleteObj(T object) {
		// Removes only the first element that equals the argument. If none matches, the list is
		// unchanged, but the view is still notified.
		list.remove(object);
		notifyDataSetChanged();
	}
	
	/**
	 * 得到list集合中的总个数
	 */
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	/**
	 * 取得当前索引的item数据,例如就是得到一行对应的实体类数据
	 */
	public T getItem(int index) {
		// Returns null for a negative index or an empty list. An index at or past the size still
		// throws; for example, size 3 and index 3 gives IndexOutOfBoundsException.
		return list.size() > 0 && index >= 0 ? list.get(index) : null;
	}
	
	/**
	 * 取得当前对象的索引
	 * @param object
	 * @return 若当前未找到次对象，则返回-1，否则返回则返回索引
	 */
	public int getPosition(T object)
	{
		return list.indexOf(object);
	
	}
	

	/**
	 * 
	 * 通过反射机制，取得相应对象属性值，来比较两个对象--注意属性名的不存在时需捕获异常
	 * @return 第一个属性值相等的对象的索引，未找到时返回-1
	 */
	public int getPosition(String attr, String value)
	{
		int index = -1;
		for (int i=0;i<list.size();i++)
		{
			T t=list.get(i);
			Class <?> classType = t.getClass();
			Field field;
			try
			{
				// getDeclaredField looks only at fields declared on the element's own runtime
				// class, not inherited ones, so a field declared in a superclass is skipped as if
				// missing.
				field = classType.getDeclaredField(attr);
				field.setAccessible(true);
				// The field must hold a String. Any other type throws ClassCastException, which
				// none of the catch blocks handles, so it leaves the method.
				String tValue = (String) field.get(t);
				// A null value throws NullPointerException on the first element whose field is
				// found. Because value.equals is used, a field holding null never matches.
				if (value.equals(tValue)){
					index = i;
					break;
				}
			}
			catch (NoSuchFieldException e)
			{
			}
			catch (IllegalArgumentException e)
			{
			}
			catch (IllegalAccessException e)
			{
			}

		}
		return index;
	}

	public long getItemId(int index) {
		// Every row reports id 0, so this adapter gives no stable ids.
		return 0;
	}

	public View getView(int index, View convertView, ViewGroup parent) {
		return convertToView(index, convertView, parent);
	}

	/**
	 * 将对应item转换成listview中对应的item
	 * 使用 ViewHolder类来处理，具体使用方法请自行百度该类
	 * @param index
	 * @param v
	 * @param parent
	 * @return
	 */
	public abstract View convertToView(int index, View v, ViewGroup parent);
	
	/**
	 * 清空数据集合
	 */
	public void clear() {
		if(list != null){
			list.clear();
		}
		notifyDataSetChanged();
	}
	
	/**
	 * 更新list当前可视状态 的后的某个单独row
	 * 注意该类在getView后并将更新好的view 未直接 获取，因此某些情况下view使用的没啥效果，如修改view布局（例如修改背景颜色），需要做更多处理
	 * @param listView
	 * @param position 需要刷新的列
	 */
	public void updateSingleRow(AbsListView listView, int position) {
	    if (listView != null) {
	        int start = listView.getFirstVisiblePosition();
	        int end = listView.getLastVisiblePosition();
	        // The row is rebound only when position lies within the visible range. Its child index
	        // is relative to the first visible row; for example, with rows 10 to 15 on screen and
	        // position 12, the child is 2.
	        for (int i = start; i <= end; i++) {
	            if (position == i) {
	                int wantedChild = i - start;
	                View wantedView = listView.getChildAt(wantedChild);
	                // The view returned by getView is discarded, so this works only when
	                // convertToView updates the passed view in place, as FunctionAdapter does by
	                // returning convertView when it is not null.
	                getView(i, wantedView, listView);
	            }
	        }
	    }
	}
}
