package com.torritra.reponsemodels;

import java.io.Serializable;

public class PollResult implements Serializable {

}
