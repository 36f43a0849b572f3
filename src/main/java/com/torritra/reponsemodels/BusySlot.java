package com.torritra.reponsemodels;

import java.io.Serializable;

public class BusySlot implements Serializable {

}
