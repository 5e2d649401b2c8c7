/*
 * Wraps a list of RankUser records decoded with BaseVoParser.
 */
package com.ralrivel.lolteacher.home.data;

import com.ralrivel.lolteacher.entity.RankUser;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;
import org.xutils.http.app.BaseResponseObj;
import org.xutils.http.app.BaseVoParser;

@HttpResponse(parser = BaseVoParser.class)
public class RankVo extends BaseResponseObj{
    /**
     * The field is named rankUsers while the accessors say rankUserList, so tools that map by
     * field and tools that map by accessor see different names.
     */
    private List<RankUser> rankUsers;

    public List<RankUser> getRankUserList() {
        return rankUsers;
    }

    public void setRankUserList(List<RankUser> rankUsers) {
        this.rankUsers = rankUsers;
    }
}
