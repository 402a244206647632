package com.telnedex.mobile.account.response;

import java.io.Serializable;

public class ResAccountCertified implements Serializable {
}
