package com.cytalin.coldChainLogistics.base.ormlite;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * 某个实体表的数据访问：dao is made from the app's DatabaseHelper, and the table is created when
 * it does not exist yet.
 */
public class DaoService<T> {

	protected Context mContext;
	protected DatabaseHelper helper;
	protected Dao<T, Integer> dao;

	@SuppressWarnings("unchecked")
	public DaoService(Context context, Class<T> clz) {
		this.mContext = context;
		this.helper = new DatabaseHelper(context);
		try {
			TableUtils.createTableIfNotExists(helper.getConnectionSource(), clz);
			dao = (Dao<T, Integer>) (Dao<?, ?>) helper.getDao(clz);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
}
