/*
 * Shows a pick list for one asset attribute and hands the chosen entry back to the caller. It
 * reads an AssetTypeListResponse from the "asset" extra and a screen title from "title", then
 * fills the adapter with the response's dictionary list. Tapping a row returns that row's
 * AssetTypeList under "data" with RESULT_OK and closes the screen.
 */
package com.cytalin.coldChainLogistics.ui.assets.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.ui.assets.adapter.AssetAddPuchAdapter;
import com.cytalin.coldChainLogistics.ui.assets.entity.AssetTypeList;
import com.cytalin.coldChainLogistics.ui.assets.response.AssetTypeListResponse;

 public class AssetAddPuchActivity extends BaseActivity {
    private AssetAddPuchAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.assetaddpuch_activity);
        setImmergeState();
        initview();
    }

    private void initview() {
        AssetTypeListResponse asset = (AssetTypeListResponse) getIntent().getSerializableExtra("asset");
        String title=getIntent().getStringExtra("title");
        setActionBarTitle(title);
        setLeftIcon(R.drawable.back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ListView listview=(ListView)findViewById(R.id.listview);
        adapter=new AssetAddPuchAdapter(context);
        listview.setAdapter(adapter);
       // The caller passes its list as loaded so far, which is null if the request has not
       // finished or has failed; the list then stays empty and nothing can be picked.
       if (asset!=null){
           adapter.addData(asset.getDictList());
       }
       listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
           @Override
           public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
               // The position maps straight to the adapter's item, since the ListView has no
               // header rows.
               AssetTypeList  asset=adapter.getItem(position);
               Intent it=new Intent();
               it.putExtra("data",asset);
               setResult(RESULT_OK,it);
               finish();
           }
       });

    }
}
