package com.torritra.reponsemodels;

import java.io.Serializable;

public class Notification implements Serializable {

}
