/*
 * Loads the home screen in one get_index_data request and splits the parsed Index into sections.
 * Each section goes out through its own CallIndex method only when it is present. The model is
 * built with a fragment as well as a context and shows no loading dialog; callIndexClose is sent
 * first for every response. The miaosha adapter persists across calls so a refresh updates it in
 * place, while the banner lists, the special-list adapter and the recom-goods adapter are rebuilt
 * each time.
 */
package com.bradano.dayou.model.index;

import android.content.Context;
import android.text.TextUtils;

import com.bradano.dayou.adapter.IndexRecyclerAdapter1;
import com.bradano.dayou.adapter.IndexRecyclerViewAdapter2;
import com.bradano.dayou.adapter.MallGridView2Adapter;
import com.bradano.dayou.bean.index.Index;
import com.bradano.dayou.bean.index.SpecialList;
import com.bradano.dayou.model.BaseModel;
import com.bradano.dayou.utils.ParseData;
import com.bradano.frame.base.BaseFragment;
import com.bradano.frame.util.HttpUtil;
import com.bradano.frame.util.SharePreFerencesUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class IndexModel extends BaseModel<IndexModel.CallIndex> {
    public IndexModel(Context context, BaseFragment fragment) {
        super(context, fragment);
    }
    public MallGridView2Adapter recomGoodsAdapter;
    IndexRecyclerViewAdapter2 adapter2;
    public List<SpecialList> data_total;
    public List<SpecialList> data_last_three;
    public void getIndexData(){
        Map<String, String> data = new TreeMap<>();
        data.put("act", "get_index_data");
        // user_id is sent only when a non-empty id is stored, so a user without one gets the
        // request without it.
        if(!TextUtils.isEmpty(SharePreFerencesUtils.readUserId())){
            data.put("user_id", SharePreFerencesUtils.readUserId());
        }
        // Sets the static HttpUtil.isUsehistory flag before sending; this method never clears it.
        HttpUtil.isUsehistory = true;
        HttpUtil.RequestGet("http://shop.example/ecsapi/index.php", data, simpleName, new HttpUtil.GetResultListner() {
            @Override
            public void Result(String result) {
                // Closing first ends the screen's loading state even when parsing gives null.
                callback.callIndexClose();
                Index index = new ParseData<Index>(context,Index.class,result).getData();
                if(index!=null){
                    if(index.getBanner_img()!=null&&index.getBanner_img().size()>0){
                        List<String> images = new ArrayList<>();
                        List<String> links = new ArrayList<>();
                        // Builds two parallel lists: images.get(i) and links.get(i) come from the
                        // same banner entry, so the screen can pair them by index.
                        for(int i=0;i<index.getBanner_img().size();i++){
                            images.add(index.getBanner_img().get(i).getImg());
                            links.add(index.getBanner_img().get(i).getAd_link());
                        }
                        callback.callImagePager(images,links);
                    }

                    if(index.getAuction_list()!=null
                            &&index.getAuction_list().size()>0) {
                        List<SpecialList> specialList = index.getAuction_list();
                        // Stays null when there are three or fewer specials, so callSpecialList
                        // then receives a null adapter along with the full list.
                        IndexRecyclerAdapter1 indexRecyclerAdapter1 = null;
                        if(specialList!=null){
                            // With more than three specials, the full list goes to data_total and
                            // indices 3 to 6 go to data_last_three. With 10 entries that gives 4
                            // items (indices 3, 4, 5, 6); with 5 entries it gives 2 (indices 3,
                            // 4).
                            if (specialList.size()>3) {
                                data_total = specialList;

                                data_last_three = new ArrayList<>();
                                for(int i=0;i<specialList.size();i++){
                                    if(i!=0&&i!=1&&i!=2&&i<7){//跳过前3个，只取到第7个为止
                                        data_last_three.add(specialList.get(i));
                                    }
                                }
                                indexRecyclerAdapter1 = new IndexRecyclerAdapter1(context, data_last_three);

                            }
                            callback.callSpecialList(specialList,indexRecyclerAdapter1);
                        }
                    }
                    if(index.getMiaosha_list()!=null
                            &&index.getMiaosha_list().size()>0){
                        miaosha_list = index.getMiaosha_list();
                        // The first response creates the adapter and delivers it. Later responses
                        // swap in the new data and notify, so the screen keeps the same adapter
                        // without another callback.
                        if(adapter2==null) {
                            adapter2 = new IndexRecyclerViewAdapter2(context, miaosha_list);
                            callback.callMiaoSha(adapter2);
                        }else{
                            adapter2.setmDatas(miaosha_list);
                            adapter2.notifyDataSetChanged();
                        }
                    }
                    // The famous, group and custom-image sections are passed through as they are
                    // whenever present.
                    if(index.getFamous_man()!=null){
                        callback.callFamous(index.getFamous_man());
                    }
                    if(index.getGroup_list()!=null){
                        callback.callGroupList(index.getGroup_list());
                    }
                    if(!TextUtils.isEmpty(index.getUser_defined_img())){
                        callback.callCustomMade(index.getUser_defined_img());
                    }
                    if(index.getRecom_goods()!=null&&index.getRecom_goods().size()>0){
                        // A new adapter is built and delivered on every response that has recom
                        // goods.
                        recomGoodsAdapter = new MallGridView2Adapter(context, index.getRecom_goods());
                        callback.callRecomGoodsZ(recomGoodsAdapter);
                    }
                }
            }
        });
    }
    public void getSpecialList(){
    }
    /**
     * Holds the list most recently handed to adapter2.
     */
    List<Index.MiaoshaListBean> miaosha_list;
    /**
     * One method per home section; within a single getIndexData response, each fires at most once.
     */
    public interface CallIndex{
        void callImagePager(List<String> data, List<String> data_id);
        void callSpecialList(List<SpecialList> data,IndexRecyclerAdapter1 adapter1);
        void callMiaoSha(IndexRecyclerViewAdapter2 indexRecyclerViewAdapter2);
        void callFamous(Index.FamousManBean famousMan);
        void callGroupList(Index.GroupListBean groupList);
        void callCustomMade(String data);
        void callRecomGoodsZ(MallGridView2Adapter mallGridView2Adapter);
        void callIndexClose();
    }
}
