/*
 * Stores ProductBean rows through greenDAO, using the DaoSession of the shared GreenDaoManager
 * singleton, which the constructor initialises with a context. Every write except insertProductDao
 * catches any exception, prints it and returns false, and returns true otherwise. insertProductDao
 * lets exceptions through and reports success from the returned row id.
 */
package com.example.administrator.myonetext.shopcar.fragment.dao;

import android.content.Context;
import android.util.Log;

import java.util.List;

public class ProductDaoUtils {
    private static final String TAG = ProductDaoUtils.class.getSimpleName();
    private GreenDaoManager mManager = GreenDaoManager.getInstance();

    public ProductDaoUtils(Context context) {
        mManager.init(context);
    }

    /**
     * 完成productbeand插入功能
     * @param productBean
     * @return
     */
    public boolean insertProductDao(ProductBean productBean) {
        boolean flag = false;
        // insert returns the new row id, and the flag is false only for -1. A duplicate key or
        // other database error throws rather than returning false.
        flag = mManager.getDaoSession().getProductBeanDao().insert(productBean) != -1;
        Log.i(TAG, "insert Meizi :" + flag + "-->" + productBean.toString());
        return flag;
    }

    /**
     * 使用事物ProductBean的批量插入
     * @param productBeanList
     * @return
     */

    public boolean insertMultProductBean(final List<ProductBean> productBeanList) {
        boolean flag = false;
        try {
            // All insertOrReplace calls run in one transaction, so an exception in any of them
            // rolls back the batch and returns false. Rows with an existing key are overwritten,
            // and an empty list returns true.
            mManager.getDaoSession().runInTx(new Runnable() {
                @Override
                public void run() {
                    for (ProductBean productBean : productBeanList) {
                        mManager.getDaoSession().insertOrReplace(productBean);
                    }
                }
            });
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    public boolean updateProductBean(ProductBean productBean) {
        boolean flag = false;
        try {
            mManager.getDaoSession().update(productBean);
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * 删除操作
     *
     * @param productBean 删除的对象
     * @return
     */
    public boolean deleteProductBean(ProductBean productBean) {
        boolean flag = false;
        try {
            //删除指定对象
            mManager.getDaoSession().delete(productBean);
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * 删除所用
     *
     * @return
     */
    public boolean deleteAll() {
        boolean flag = false;
        try {
            //删除全部对象
            mManager.getDaoSession().deleteAll(ProductBean.class);
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * 查询所有
     *
     * @return
     */
    public List<ProductBean> queryAllProductBean() {
        return mManager.getDaoSession().loadAll(ProductBean.class);
    }

    /**
     * 根据主键id查询
     *
     * @param key 主键id值
     * @return
     */
    public ProductBean queryProductBeanById(long key) {
        // greenDAO returns null when no row has this key.
        return mManager.getDaoSession().load(ProductBean.class, key);
    }

    /**
     * 使用native sql进行查询操作
     */
    public List<ProductBean> queryProductBeanByNativeSql(String sql, String[] conditions) {
        // greenDAO appends sql after its own SELECT for ProductBean, so sql is a clause such as a
        // WHERE, with ? placeholders filled in order from conditions.
        return mManager.getDaoSession().queryRaw(ProductBean.class, sql, conditions);

    }

}
