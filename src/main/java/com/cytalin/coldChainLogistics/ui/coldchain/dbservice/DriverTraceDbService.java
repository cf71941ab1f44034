/*
 * Persists and reads location points through the ORMLite dao inherited from DaoService. insert
 * writes one point with create-or-update inside a batch task. getPointList queries by example,
 * using a blank point with only the user id set. deletePointListByUserId runs that same query and
 * deletes whatever it returns. No method throws: errors are logged or printed, and a failed query
 * returns null.
 */
package com.cytalin.coldChainLogistics.ui.coldchain.dbservice;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.cytalin.coldChainLogistics.base.ormlite.DaoService;
import com.cytalin.coldChainLogistics.base.utils.LogUtils;
import com.cytalin.coldChainLogistics.ui.coldchain.entity.PointEntity;

import java.sql.SQLException;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;

public class DriverTraceDbService extends DaoService<PointEntity>
{
    public DriverTraceDbService(Context context, Class<PointEntity> clz)
    {
        super(context, clz);
    }
    
    public void insert(final PointEntity point)
    {
        
        try
        {
            
            dao.callBatchTasks(new Callable<Void>()
            {
                public Void call()
                    throws Exception
                {
                
                    Dao.CreateOrUpdateStatus status =
                        dao.createOrUpdate(point);
                    // createOrUpdate reports how many rows it touched, and zero is logged as a
                    // failure even though no exception occurred.
                    int changeLine = status.getNumLinesChanged();
                    if (changeLine > 0)
                    {
                        LogUtils.paintE(true, "更新数据库成功", this);
                    }
                    else
                    {
                        LogUtils.paintE(true, "更新数据库失败", this);
                    }
                    return null;
                }
            });
        }
        catch (Exception e)
        {
            // Exceptions from the batch or the callable end here and are only logged, so a caller
            // cannot tell that a write failed.
            LogUtils.paintE(true, "更新数据库失败", this);
        }
        
    }
    
    public List<PointEntity> getPointList(String loginUserId)
    {
        PointEntity pointTmp = new PointEntity();
        pointTmp.setUserId(loginUserId);
        List<PointEntity> list = null;
        try
        {
            list = dao.queryForMatching(pointTmp);
        }
        catch (SQLException e)
        {
            e.printStackTrace();
        }
        return list;
    }
    
    public void deletePointListByUserId(String userId)
    {
        Collection<PointEntity> list = getPointList(userId);
        try
        {
            dao.delete(list);
        }
        catch (SQLException e)
        {
            e.printStackTrace();
        }
    }
}
