package com.telnedex.mobile.basic.response;

import java.io.Serializable;

/**
 * Answer of the insurer platform's delProposalNo service.
 */
public class ResRevokeOrder implements Serializable {

}
