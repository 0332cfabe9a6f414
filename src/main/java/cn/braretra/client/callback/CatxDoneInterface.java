/*
 * Callback delivering a click id together with a list of Catx entries.
 */
package cn.braretra.client.callback;

import cn.braretra.client.model.Catx;

import java.util.List;

public interface CatxDoneInterface {
    void click(int clickid,List<Catx> listInitId);
}
