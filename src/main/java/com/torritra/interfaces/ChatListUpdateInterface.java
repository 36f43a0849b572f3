/*
 * Callback passing a chat row's group name, likes, jid, last message and unread count.
 */
package com.torritra.interfaces;

import com.torritra.reponsemodels.List;

public interface ChatListUpdateInterface {
    void chatListUpdate(String groupName, int like, String jid,List lastMessage,String membertype,String unread);
}
