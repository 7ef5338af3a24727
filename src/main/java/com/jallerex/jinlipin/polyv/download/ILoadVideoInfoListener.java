/*
 * Callback that passes loaded video info on to the download manager.
 */
package com.jallerex.jinlipin.polyv.download;

import com.easefun.polyvsdk.vo.PolyvVideoVO;

interface ILoadVideoInfoListener {
    void onloaded(PolyvVideoVO videoVO);
}
