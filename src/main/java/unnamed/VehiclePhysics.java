package unnamed;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Physics packet: 841 bytes in binary form, 201 values in float and string form.
 */

public final class VehiclePhysics {

	private static long instanceCounter = 0;
	private final long instanceId;
	
	public VehiclePhysics() {
		instanceId = instanceCounter++;
	}

	public VehiclePhysics(byte[] bytes) {
		if (bytes.length != getByteLength()) {
			if (RaceTelemetryHub.isDebugMode()) {
				throw new IllegalArgumentException(
						"bytes[] for " + this.getClass() + " should be " + getByteLength() + " long, was " + bytes.length);
			}

			instanceId = -1;
			return;
		}

		// basic typing information
		type = bytes[0];
		
		if (type != PacketType.PHYSICS.getPacketId()) {
			if (RaceTelemetryHub.isDebugMode()) {
				throw new IllegalArgumentException("type for " + this.getClass() + "  was wrong: " + type);
			}

			instanceId = -1;
			return;
		}
		
		instanceId = instanceCounter++;

		variant = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, 1, 5));

		ratioA = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 5, 5 + 4));
		ratioB = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 9, 9 + 4));
		ratioC = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 13, 13 + 4)); 
	
		countA = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, 17, 17 + 4)); 
		countB = (int) ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, 21, 21 + 4)); 
		
		ratioD = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 25, 25 + 4)); 
		scaleN = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 29, 29 + 4)); 

		axisOffsets[0] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 33, 33 + 4)); 
		axisOffsets[1] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 37, 37 + 4)); 
		axisOffsets[2] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 41, 41 + 4)); 
		axisSpans[0] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 45, 45 + 4)); 
		axisSpans[1] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 49, 49 + 4)); 
		axisSpans[2] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 53, 53 + 4)); 
		bandsA[0] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 57, 57 + 4)); 
		bandsA[1] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 61, 61 + 4)); 
		bandsA[2] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 65, 65 + 4)); 
		bandsA[3] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 69, 69 + 4)); 
		bandsB[0] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 73, 73 + 4)); 
		bandsB[1] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 77, 77 + 4)); 
		bandsB[2] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 81, 81 + 4)); 
		bandsB[3] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 85, 85 + 4)); 
		bandsC[0] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 89, 89 + 4)); 
		bandsC[1] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 93, 93 + 4)); 
		bandsC[2] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 97, 97 + 4)); 
		bandsC[3] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 101, 101 + 4)); 
		bandsD[0] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 105, 105 + 4)); 
		bandsD[1] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 109, 109 + 4)); 
		bandsD[2] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 113, 113 + 4)); 
		bandsD[3] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 117, 117 + 4)); 
		bandsE[0] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 121, 121 + 4)); 
		bandsE[1] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 125, 125 + 4)); 
		bandsE[2] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 129, 129 + 4)); 
		bandsE[3] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 133, 133 + 4)); 
		bandsF[0] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 137, 137 + 4)); 
		bandsF[1] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 141, 141 + 4)); 
		bandsF[2] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 145, 145 + 4)); 
		bandsF[3] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 149, 149 + 4)); 
		bandsG[0] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 153, 153 + 4)); 
		bandsG[1] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 157, 157 + 4)); 
		bandsG[2] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 161, 161 + 4)); 
		bandsG[3] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 165, 165 + 4)); 
		bandsH[0] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 169, 169 + 4)); 
		bandsH[1] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 173, 173 + 4)); 
		bandsH[2] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 177, 177 + 4)); 
		bandsH[3] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 181, 181 + 4)); 
		bandsI[0] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 185, 185 + 4)); 
		bandsI[1] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 189, 189 + 4)); 
		bandsI[2] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 193, 193 + 4)); 
		bandsI[3] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 197, 197 + 4)); 
		scalarZ = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 201, 201 + 4)); 
		scalarA = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 205, 205 + 4)); 
		scalarB = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 209, 209 + 4)); 
		scalarC = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 213, 213 + 4)); 
		scalarD = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 217, 217 + 4)); 
		scalarE = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 221, 221 + 4)); 

		levels[0] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 225, 225 + 4));
		levels[1] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 229, 229 + 4));
		levels[2] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 233, 233 + 4));
		levels[3] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 237, 237 + 4));
		levels[4] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 241, 241 + 4));

		modeA = (int)ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, 245,  245 + 4)); 			

		modeB = (int)ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, 249,  249 + 4)); 
		speedI = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 253,  253 + 4));  
		speedJ = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 257,  257 + 4));  
		speedK = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 261,  261 + 4));  
		modeC = (int)ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, 265,  265 + 4));  
		pairM[0] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 269,  269 + 4));  
		pairM[1] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 273,  273 + 4));  
		speedN = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 277,  277 + 4));  
		speedO = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 281,  281 + 4));  
		speedP = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 285,  285 + 4));   
		speedQ = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 289,  289 + 4));  
		speedR = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 293,  293 + 4));  
		triple[0] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 297,  297 + 4));  
		triple[1] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 301,  301 + 4));  
		triple[2] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 305,  305 + 4));  
		speedT = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 309,  309 + 4));  
		speedU = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 313,  313 + 4));  
		indexV = (int)ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, 317,  317 + 4));  
		indexW = (int)ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, 321,  321 + 4));  
		indexX = (int)ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, 325,  325 + 4));  
		indexY = (int)ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, 329,  329 + 4));  
		indexZ = (int)ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, 333,  333 + 4));  
		scalarAa = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 337,  337 + 4));  
		indexAb = (int)ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, 341,  341 + 4));  
		indexAc = (int)ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, 345,  345 + 4));  
		quadAd[0] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 349,  349 + 4));  
		quadAd[1] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 353,  353 + 4));  
		quadAd[2] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 357,  357 + 4));   
		quadAd[3] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 361,  361 + 4));   
		scalarAe = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 365,  365 + 4));  
		quadAf[0] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 369,  369 + 4));   
		quadAf[1] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 373,  373 + 4));  
		quadAf[2] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 377,  377 + 4));  
		quadAf[3] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 381,  381 + 4));   
		quadAg[0] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 385,  385 + 4));   
		quadAg[1] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 389,  389 + 4));   
		quadAg[2] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 393,  393 + 4));   
		quadAg[3] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 397,  397 + 4));   
		quadAh[0] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 401,  401 + 4));    
		quadAh[1] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 405,  405 + 4));  
		quadAh[2] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 409,  409 + 4));  
		quadAh[3] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 413,  413 + 4));   
		indexAi = (int)ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, 417,  417 + 4));   
		matrixAj[0][0] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 421,  421 + 4));   
		matrixAj[0][1] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 425,  425 + 4));  
		matrixAj[0][2] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 429,  429 + 4));  
		matrixAj[1][0] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 433,  433 + 4));   
		matrixAj[1][1] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 437,  437 + 4));  
		matrixAj[1][2] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 441,  441 + 4));  
		matrixAj[2][0] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 445,  445 + 4));   
		matrixAj[2][1] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 449,  449 + 4));  
		matrixAj[2][2] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 453,  453 + 4));  
		matrixAj[3][0] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 457,  457 + 4));   
		matrixAj[3][1] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 461,  461 + 4));  
		matrixAj[3][2] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 465,  465 + 4));  
		matrixAk[0][0] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 469,  469 + 4));   
		matrixAk[0][1] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 473,  473 + 4));  
		matrixAk[0][2] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 477,  477 + 4));  
		matrixAk[1][0] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 481,  481 + 4));   
		matrixAk[1][1] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 485,  485 + 4));  
		matrixAk[1][2] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 489,  489 + 4));  
		matrixAk[2][0] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 493,  493 + 4));   
		matrixAk[2][1] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 497,  497 + 4));  
		matrixAk[2][2] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 501,  501 + 4));  
		matrixAk[3][0] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 505,  505 + 4));   
		matrixAk[3][1] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 509,  509 + 4));  
		matrixAk[3][2] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 513,  513 + 4));  
		matrixAl[0][0] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 517,  517 + 4));   
		matrixAl[0][1] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 521,  521 + 4));  
		matrixAl[0][2] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 525,  525 + 4));  
		matrixAl[1][0] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 529,  529 + 4));   
		matrixAl[1][1] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 533,  533 + 4));  
		matrixAl[1][2] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 537,  537 + 4));  
		matrixAl[2][0] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 541,  541 + 4));   
		matrixAl[2][1] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 545,  545 + 4));  
		matrixAl[2][2] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 549,  549 + 4));  
		matrixAl[3][0] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 553,  553 + 4));   
		matrixAl[3][1] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 557,  557 + 4));  
		matrixAl[3][2] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 561,  561 + 4));  
		ratioAm = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 565,  565 + 4));  
		triple2[0] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 569,  569 + 4));  
		triple2[1] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 573,  573 + 4));  
		triple2[2] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 577,  577 + 4));  
		indexAo = (int)ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, 581,  581 + 4));  
		indexAp = (int)ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, 585,  585 + 4));  
		indexAq = (int)ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, 589,  589 + 4));  
		quadAr[0] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 593,  593 + 4));  
		quadAr[1] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 597,  597 + 4));  
		quadAr[2] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 601,  601 + 4));  
		quadAr[3] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 605,  605 + 4));  
		quadAs[0] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 609,  609 + 4));  
		quadAs[1] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 613,  613 + 4));  
		quadAs[2] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 617,  617 + 4));  
		quadAs[3] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 621,  621 + 4));   
		quadAt[0] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 625,  625 + 4));  
		quadAt[1] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 629,  629 + 4));  
		quadAt[2] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 633,  633 + 4));  
		quadAt[3] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 637,  637 + 4));    
		quadAu[0] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 641,  641 + 4));  
		quadAu[1] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 645,  645 + 4));  
		quadAu[2] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 649,  649 + 4));  
		quadAu[3] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 653,  653 + 4));   
		quadAv[0] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 657,  657 + 4));  
		quadAv[1] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 661,  661 + 4));  
		quadAv[2] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 665,  665 + 4));  
		quadAv[3] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 669,  669 + 4));   
		indexAw = (int)ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, 673,  673 + 4));   
		indexAx = (int)ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, 677,  677 + 4));   
		quadAy[0] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 681,  681 + 4));  
		quadAy[1] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 685,  685 + 4));  
		quadAy[2] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 689,  689 + 4));  
		quadAy[3] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 693,  693 + 4));   
		quadAz[0] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 697,  697 + 4));   
		quadAz[1] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 701, 701 + 4));   
		quadAz[2] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 705, 705 + 4));  
		quadAz[3] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 709, 709 + 4));   

		scalarAA = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 713,  713 + 4));

		quadAB[0] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 717,  717 + 4)); 
		quadAB[1] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 721,  721 + 4));
		quadAB[2] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 725,  725 + 4));
		quadAB[3] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 729,  729 + 4));  

		modeAC = (int)ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, 733,  733 + 4));
		modeAD = (int)ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, 737,  737 + 4));

		quadAE[0] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 741,  741 + 4)); 
		quadAE[1] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 745,  745 + 4));
		quadAE[2] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 749,  749 + 4));
		quadAE[3] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 753,  753 + 4));


		quadAF[0] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 757, 757 + 4));
		quadAF[1] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 761, 761 + 4));
		quadAF[2] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 765, 765 + 4));
		quadAF[3] = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 769, 769 + 4));

		indexA = (int)ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, 773,  773 + 4));
		indexB = (int)ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, 777,  777 + 4));	
        indexC = (int)ByteCodec.bytes4ToUnsignedLong(Arrays.copyOfRange(bytes, 781,  781 + 4));
        
		speedAG = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 785,  785 + 4));
        speedAH = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 789,  789 + 4));
        speedAI = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 793,  793 + 4));
        speedAJ = ByteCodec.bytesToFloat(Arrays.copyOfRange(bytes, 797,  797 + 4));
        
        label = new String(Arrays.copyOfRange(bytes, 801,  841), StandardCharsets.UTF_8);
        // make control characters in the label printable
        label = label.replaceAll("\u0000", "_");
		label = label.replaceAll("\u0001", "1");
		label = label.replaceAll("\u0002", "2");
		label = label.replaceAll("\n", "_");
	}

	public final String getLabel() {
		return label;
	}
	
	public VehiclePhysics(String [] strings) {

		if (strings.length != 201 && strings.length != (201-22)) {
			if (RaceTelemetryHub.isDebugMode())
				throw new IllegalArgumentException(
						"String[] for " + this.getClass() + " should be " + 201 + " long, was " + strings.length);

			instanceId = -1;
			return;
		}

		// basic typing information
		type = TextFormat.parseIntOrLong(strings[0]);

		if (type != PacketType.PHYSICS.getPacketId()) {
			if (RaceTelemetryHub.isDebugMode()) {
				throw new IllegalArgumentException("type for " + this.getClass() + "  was wrong: " + type);
			}

			instanceId = -1;
			return;
		}
		
		instanceId = instanceCounter++;

		variant = TextFormat.parseIntOrLong(strings[1]);
		
		
		int index = 2;

		ratioA = Float.parseFloat(strings[index++]);
		ratioB = Float.parseFloat(strings[index++]);
		ratioC = Float.parseFloat(strings[index++]); 
		
		countA = TextFormat.parseIntOrLong(strings[index++]); 
		countB = TextFormat.parseIntOrLong(strings[index++]); 
		
		ratioD = Float.parseFloat(strings[index++]); 
		scaleN = Float.parseFloat(strings[index++]); 

		axisOffsets[0] = Float.parseFloat(strings[index++]); 
		axisOffsets[1] = Float.parseFloat(strings[index++]); 
		axisOffsets[2] = Float.parseFloat(strings[index++]); 
		axisSpans[0] = Float.parseFloat(strings[index++]); 
		axisSpans[1] = Float.parseFloat(strings[index++]); 
		axisSpans[2] = Float.parseFloat(strings[index++]); 
		bandsA[0] = Float.parseFloat(strings[index++]); 
		bandsA[1] = Float.parseFloat(strings[index++]); 
		bandsA[2] = Float.parseFloat(strings[index++]); 
		bandsA[3] = Float.parseFloat(strings[index++]); 
		bandsB[0] = Float.parseFloat(strings[index++]); 
		bandsB[1] = Float.parseFloat(strings[index++]); 
		bandsB[2] = Float.parseFloat(strings[index++]); 
		bandsB[3] = Float.parseFloat(strings[index++]); 
		bandsC[0] = Float.parseFloat(strings[index++]); 
		bandsC[1] = Float.parseFloat(strings[index++]); 
		bandsC[2] = Float.parseFloat(strings[index++]); 
		bandsC[3] = Float.parseFloat(strings[index++]); 
		bandsD[0] = Float.parseFloat(strings[index++]); 
		bandsD[1] = Float.parseFloat(strings[index++]); 
		bandsD[2] = Float.parseFloat(strings[index++]); 
		bandsD[3] = Float.parseFloat(strings[index++]); 
		bandsE[0] = Float.parseFloat(strings[index++]); 
		bandsE[1] = Float.parseFloat(strings[index++]); 
		bandsE[2] = Float.parseFloat(strings[index++]); 
		bandsE[3] = Float.parseFloat(strings[index++]); 
		bandsF[0] = Float.parseFloat(strings[index++]); 
		bandsF[1] = Float.parseFloat(strings[index++]); 
		bandsF[2] = Float.parseFloat(strings[index++]); 
		bandsF[3] = Float.parseFloat(strings[index++]); 
		bandsG[0] = Float.parseFloat(strings[index++]); 
		bandsG[1] = Float.parseFloat(strings[index++]); 
		bandsG[2] = Float.parseFloat(strings[index++]); 
		bandsG[3] = Float.parseFloat(strings[index++]); 
		bandsH[0] = Float.parseFloat(strings[index++]); 
		bandsH[1] = Float.parseFloat(strings[index++]); 
		bandsH[2] = Float.parseFloat(strings[index++]); 
		bandsH[3] = Float.parseFloat(strings[index++]); 
		bandsI[0] = Float.parseFloat(strings[index++]); 
		bandsI[1] = Float.parseFloat(strings[index++]); 
		bandsI[2] = Float.parseFloat(strings[index++]); 
		bandsI[3] = Float.parseFloat(strings[index++]); 
		scalarZ = Float.parseFloat(strings[index++]); 
		scalarA = Float.parseFloat(strings[index++]); 
		scalarB = Float.parseFloat(strings[index++]); 
		scalarC = Float.parseFloat(strings[index++]); 
		scalarD = Float.parseFloat(strings[index++]); 
		scalarE = Float.parseFloat(strings[index++]); 

		levels[0] = Float.parseFloat(strings[index++]);
		levels[1] = Float.parseFloat(strings[index++]);
		levels[2] = Float.parseFloat(strings[index++]);
		levels[3] = Float.parseFloat(strings[index++]);
		levels[4] = Float.parseFloat(strings[index++]);

		modeA = TextFormat.parseIntOrLong(strings[index++]); 			

		modeB = TextFormat.parseIntOrLong(strings[index++]); 
		speedI = Float.parseFloat(strings[index++]);  
		speedJ = Float.parseFloat(strings[index++]);  
		speedK = Float.parseFloat(strings[index++]);  
		modeC = TextFormat.parseIntOrLong(strings[index++]);  
		pairM[0] = Float.parseFloat(strings[index++]);  
		pairM[1] = Float.parseFloat(strings[index++]);  
		speedN = Float.parseFloat(strings[index++]);  
		speedO = Float.parseFloat(strings[index++]);  
		speedP = Float.parseFloat(strings[index++]);   
		speedQ = Float.parseFloat(strings[index++]);  
		speedR = Float.parseFloat(strings[index++]);  
		triple[0] = Float.parseFloat(strings[index++]);  
		triple[1] = Float.parseFloat(strings[index++]);  
		triple[2] = Float.parseFloat(strings[index++]);  
		speedT = Float.parseFloat(strings[index++]);  
		speedU = Float.parseFloat(strings[index++]);  
		indexV = Integer.parseInt(strings[index++]);  
		indexW = Integer.parseInt(strings[index++]);  
		indexX = Integer.parseInt(strings[index++]);  
		indexY = Integer.parseInt(strings[index++]);  
		indexZ = Integer.parseInt(strings[index++]);  
		scalarAa = Float.parseFloat(strings[index++]);  
		indexAb = Integer.parseInt(strings[index++]);  
		indexAc = Integer.parseInt(strings[index++]);  
		quadAd[0] = Float.parseFloat(strings[index++]);  
		quadAd[1] = Float.parseFloat(strings[index++]);  
		quadAd[2] = Float.parseFloat(strings[index++]);   
		quadAd[3] = Float.parseFloat(strings[index++]);   
		scalarAe = Float.parseFloat(strings[index++]);  
		quadAf[0] = Float.parseFloat(strings[index++]);   
		quadAf[1] = Float.parseFloat(strings[index++]);  
		quadAf[2] = Float.parseFloat(strings[index++]);  
		quadAf[3] = Float.parseFloat(strings[index++]);   
		quadAg[0] = Float.parseFloat(strings[index++]);   
		quadAg[1] = Float.parseFloat(strings[index++]);   
		quadAg[2] = Float.parseFloat(strings[index++]);   
		quadAg[3] = Float.parseFloat(strings[index++]);   
		quadAh[0] = Float.parseFloat(strings[index++]);    
		quadAh[1] = Float.parseFloat(strings[index++]);  
		quadAh[2] = Float.parseFloat(strings[index++]);  
		quadAh[3] = Float.parseFloat(strings[index++]);   
		indexAi = TextFormat.parseIntOrLong(strings[index++]);   
		matrixAj[0][0] = Float.parseFloat(strings[index++]);   
		matrixAj[0][1] = Float.parseFloat(strings[index++]);  
		matrixAj[0][2] = Float.parseFloat(strings[index++]);  
		matrixAj[1][0] = Float.parseFloat(strings[index++]);   
		matrixAj[1][1] = Float.parseFloat(strings[index++]);  
		matrixAj[1][2] = Float.parseFloat(strings[index++]);  
		matrixAj[2][0] = Float.parseFloat(strings[index++]);   
		matrixAj[2][1] = Float.parseFloat(strings[index++]);  
		matrixAj[2][2] = Float.parseFloat(strings[index++]);  
		matrixAj[3][0] = Float.parseFloat(strings[index++]);   
		matrixAj[3][1] = Float.parseFloat(strings[index++]);  
		matrixAj[3][2] = Float.parseFloat(strings[index++]);  
		matrixAk[0][0] = Float.parseFloat(strings[index++]);   
		matrixAk[0][1] = Float.parseFloat(strings[index++]);  
		matrixAk[0][2] = Float.parseFloat(strings[index++]);  
		matrixAk[1][0] = Float.parseFloat(strings[index++]);   
		matrixAk[1][1] = Float.parseFloat(strings[index++]);  
		matrixAk[1][2] = Float.parseFloat(strings[index++]);  
		matrixAk[2][0] = Float.parseFloat(strings[index++]);   
		matrixAk[2][1] = Float.parseFloat(strings[index++]);  
		matrixAk[2][2] = Float.parseFloat(strings[index++]);  
		matrixAk[3][0] = Float.parseFloat(strings[index++]);   
		matrixAk[3][1] = Float.parseFloat(strings[index++]);  
		matrixAk[3][2] = Float.parseFloat(strings[index++]);  
		matrixAl[0][0] = Float.parseFloat(strings[index++]);   
		matrixAl[0][1] = Float.parseFloat(strings[index++]);  
		matrixAl[0][2] = Float.parseFloat(strings[index++]);  
		matrixAl[1][0] = Float.parseFloat(strings[index++]);   
		matrixAl[1][1] = Float.parseFloat(strings[index++]);  
		matrixAl[1][2] = Float.parseFloat(strings[index++]);  
		matrixAl[2][0] = Float.parseFloat(strings[index++]);   
		matrixAl[2][1] = Float.parseFloat(strings[index++]);  
		matrixAl[2][2] = Float.parseFloat(strings[index++]);  
		matrixAl[3][0] = Float.parseFloat(strings[index++]);   
		matrixAl[3][1] = Float.parseFloat(strings[index++]);  
		matrixAl[3][2] = Float.parseFloat(strings[index++]);  
		ratioAm = Float.parseFloat(strings[index++]);  
		triple2[0] = Float.parseFloat(strings[index++]);  
		triple2[1] = Float.parseFloat(strings[index++]);  
		triple2[2] = Float.parseFloat(strings[index++]);  
		indexAo = Integer.parseInt(strings[index++]);  
		indexAp = Integer.parseInt(strings[index++]);  
		indexAq = Integer.parseInt(strings[index++]);  
		quadAr[0] = Float.parseFloat(strings[index++]);  
		quadAr[1] = Float.parseFloat(strings[index++]);  
		quadAr[2] = Float.parseFloat(strings[index++]);  
		quadAr[3] = Float.parseFloat(strings[index++]);  
		quadAs[0] = Float.parseFloat(strings[index++]);  
		quadAs[1] = Float.parseFloat(strings[index++]);  
		quadAs[2] = Float.parseFloat(strings[index++]);  
		quadAs[3] = Float.parseFloat(strings[index++]);   
		quadAt[0] = Float.parseFloat(strings[index++]);  
		quadAt[1] = Float.parseFloat(strings[index++]);  
		quadAt[2] = Float.parseFloat(strings[index++]);  
		quadAt[3] = Float.parseFloat(strings[index++]);    
		quadAu[0] = Float.parseFloat(strings[index++]);  
		quadAu[1] = Float.parseFloat(strings[index++]);  
		quadAu[2] = Float.parseFloat(strings[index++]);  
		quadAu[3] = Float.parseFloat(strings[index++]);   
		quadAv[0] = Float.parseFloat(strings[index++]);  
		quadAv[1] = Float.parseFloat(strings[index++]);  
		quadAv[2] = Float.parseFloat(strings[index++]);  
		quadAv[3] = Float.parseFloat(strings[index++]);   
		indexAw = Integer.parseInt(strings[index++]);   
		indexAx = Integer.parseInt(strings[index++]);   
		quadAy[0] = Float.parseFloat(strings[index++]);  
		quadAy[1] = Float.parseFloat(strings[index++]);  
		quadAy[2] = Float.parseFloat(strings[index++]);  
		quadAy[3] = Float.parseFloat(strings[index++]);   
		quadAz[0] = Float.parseFloat(strings[index++]);   
		quadAz[1] = Float.parseFloat(strings[index++]);   
		quadAz[2] = Float.parseFloat(strings[index++]);  
		quadAz[3] = Float.parseFloat(strings[index++]);   
		
		// shorter string layouts stop after the fields they contain
		if (strings.length == (201-22))
			return;

		scalarAA = Float.parseFloat(strings[index++]);

		quadAB[0] = Float.parseFloat(strings[index++]); 
		quadAB[1] = Float.parseFloat(strings[index++]);
		quadAB[2] = Float.parseFloat(strings[index++]);
		quadAB[3] = Float.parseFloat(strings[index++]);  
		
		if (strings.length == (201-17))
			return;


		modeAC = Integer.parseInt(strings[index++]);
		modeAD = Integer.parseInt(strings[index++]);

		quadAE[0] = Float.parseFloat(strings[index++]); 
		quadAE[1] = Float.parseFloat(strings[index++]);
		quadAE[2] = Float.parseFloat(strings[index++]);
		quadAE[3] = Float.parseFloat(strings[index++]);


		quadAF[0] = Float.parseFloat(strings[index++]);
		quadAF[1] = Float.parseFloat(strings[index++]);
		quadAF[2] = Float.parseFloat(strings[index++]);
		quadAF[3] = Float.parseFloat(strings[index++]);

		indexA = Integer.parseInt(strings[index++]);
		indexB = Integer.parseInt(strings[index++]);	
        indexC = Integer.parseInt(strings[index++]);
        
		speedAG = Float.parseFloat(strings[index++]);
        speedAH = Float.parseFloat(strings[index++]);
        speedAI = Float.parseFloat(strings[index++]);
        speedAJ = Float.parseFloat(strings[index++]);        
	}

	public final void resetDefaults() {
		type = PacketType.PHYSICS.getPacketId();
		variant = 1;

		ratioA = 2;
		ratioB = 3; 
		ratioC = 4;
		
		countA = 5;
		countB = 6; 
		ratioD = 7; 

		scaleN = 8;    
		
		axisOffsets[0] = 9; 
		axisOffsets[1] = 10; 
		axisOffsets[2] = 11; 
		axisSpans[0] = 12; 
		axisSpans[1] = 13; 
		axisSpans[2] = 14; 
		bandsA[0] = 15; 
		bandsA[1] = 16; 
		bandsA[2] = 17; 
		bandsA[3] = 18; 
		bandsB[0] = 19; 
		bandsB[1] = 20; 
		bandsB[2] = 21; 
		bandsB[3] = 22; 
		bandsC[0] = 23; 
		bandsC[1] = 24; 
		bandsC[2] = 25; 
		bandsC[3] = 26; 
		bandsD[0] = 27; 
		bandsD[1] = 28; 
		bandsD[2] = 29; 
		bandsD[3] = 30; 
		bandsE[0] = 31; 
		bandsE[1] = 32; 
		bandsE[2] = 33; 
		bandsE[3] = 34; 
		bandsF[0] = 35; 
		bandsF[1] = 36; 
		bandsF[2] = 37; 
		bandsF[3] = 38; 
		bandsG[0] = 39; 
		bandsG[1] = 40; 
		bandsG[2] = 41; 
		bandsG[3] = 42; 
		bandsH[0] = 43; 
		bandsH[1] = 44; 
		bandsH[2] = 45; 
		bandsH[3] = 46; 
		bandsI[0] = 47; 
		bandsI[1] = 48; 
		bandsI[2] = 49; 
		bandsI[3] = 50; 
		scalarZ = 51; 
		scalarA = 52; 
		scalarB = 53; 
		scalarC = 54; 
		scalarD = 55; 
		scalarE = 56; 

		levels[0] = 57;
		levels[1] = 58;
		levels[2] = 59;
		levels[3] = 60;
		levels[4] = 61;

		modeA = 62; 			

		modeB = 63; 
		speedI = 64;  
		speedJ = 65;  
		speedK = 66;  
		modeC = 67;  
		pairM[0] = 68;  
		pairM[1] = 69;  
		speedN = 70;  
		speedO = 71;  
		speedP = 72;  
		speedQ = 73;  
		speedR = 74;  
		triple[0] = 75;  
		triple[1] = 76;  
		triple[2] = 77;  
		speedT = 78;  
		speedU = 79;  
		indexV = 80;  
		indexW = 81;  
		indexX = 82;  
		indexY = 83;  
		indexZ = 84;  
		scalarAa = 85;  
		indexAb = 86;  
		indexAc = 87;  
		quadAd[0] = 88;  
		quadAd[1] = 89;  
		quadAd[2] = 90;  
		quadAd[3] = 91;  
		scalarAe = 92;  
		quadAf[0] = 93;   
		quadAf[1] = 94;  
		quadAf[2] = 95;  
		quadAf[3] = 96;   
		quadAg[0] = 97;   
		quadAg[1] = 98;   
		quadAg[2] = 99;   
		quadAg[3] = 100;   
		quadAh[0] = 101;    
		quadAh[1] = 102;  
		quadAh[2] = 103;  
		quadAh[3] = 104;  
		indexAi = 105;  
		matrixAj[0][0] = 106;   
		matrixAj[0][1] = 107;  
		matrixAj[0][2] = 108;  
		matrixAj[1][0] = 109;   
		matrixAj[1][1] = 110;  
		matrixAj[1][2] = 111;  
		matrixAj[2][0] = 112;   
		matrixAj[2][1] = 113;  
		matrixAj[2][2] = 114;  
		matrixAj[3][0] = 115;   
		matrixAj[3][1] = 116;  
		matrixAj[3][2] = 117;  
		matrixAk[0][0] = 118;   
		matrixAk[0][1] = 119;  
		matrixAk[0][2] = 120;  
		matrixAk[1][0] = 121;   
		matrixAk[1][1] = 122;  
		matrixAk[1][2] = 123;  
		matrixAk[2][0] = 124;   
		matrixAk[2][1] = 125;  
		matrixAk[2][2] = 126;  
		matrixAk[3][0] = 127;   
		matrixAk[3][1] = 128;  
		matrixAk[3][2] = 129;  
		matrixAl[0][0] = 130;   
		matrixAl[0][1] = 131;  
		matrixAl[0][2] = 132;  
		matrixAl[1][0] = 133;   
		matrixAl[1][1] = 134;  
		matrixAl[1][2] = 135;  
		matrixAl[2][0] = 136;   
		matrixAl[2][1] = 137;  
		matrixAl[2][2] = 138;  
		matrixAl[3][0] = 139;   
		matrixAl[3][1] = 140;  
		matrixAl[3][2] = 141;  
		ratioAm = 0.574f;  
		triple2[0] = 143;  
		triple2[1] = 144;  
		triple2[2] = 145;  
		indexAo = 146;  
		indexAp = 147;  
		indexAq = 148;  
		quadAr[0] = 149;  
		quadAr[1] = 150;  
		quadAr[2] = 151;  
		quadAr[3] = 152;  
		quadAs[0] = 153;  
		quadAs[1] = 154;  
		quadAs[2] = 155;  
		quadAs[3] = 156;   
		quadAt[0] = 157;  
		quadAt[1] = 158;  
		quadAt[2] = 159;  
		quadAt[3] = 160;    
		quadAu[0] = 161;  
		quadAu[1] = 162;  
		quadAu[2] = 163;  
		quadAu[3] = 164;   
		quadAv[0] = 165;  
		quadAv[1] = 166;  
		quadAv[2] = 167;  
		quadAv[3] = 168;   
		indexAw = 169;   
		indexAx = 170;  
		quadAy[0] = 171;  
		quadAy[1] = 172;  
		quadAy[2] = 173;  
		quadAy[3] = 174;   
		quadAz[0] = 175;   
		quadAz[1] = 176;   
		quadAz[2] = 177;  
		quadAz[3] = 178;   
		
		scalarAA = 179;

		quadAB[0] = 180; 
		quadAB[1] = 181;
		quadAB[2] = 182;
		quadAB[3] = 183;  
		
		modeAC = BrakeCompound.VERY_AGRESSIVE.getValue();
		modeAD = BrakeCompound.MODERATE.getValue();

		quadAE[0] = 186; 
		quadAE[1] = 187;
		quadAE[2] = 188;
		quadAE[3] = 189;


		quadAF[0] = 190;
		quadAF[1] = 191;
		quadAF[2] = 192;
		quadAF[3] = 193;

		indexA = 194;
		indexB = 195;
		indexC = 196;
        
		speedAG = 197;
        speedAH = 198;
        speedAI = 199;
        speedAJ = 200;		
	}

	public final byte [] toBytes() {
		byte [] appended = new byte[getByteLength()];
		
		int index = 0;
		
		appended[index++] = (byte)type; // 0

        System.arraycopy(ByteCodec.intToBytes(variant), 0, appended, index, ByteCodec.intToBytes(variant).length);
		index = index + ByteCodec.intToBytes(variant).length;
		
        System.arraycopy(ByteCodec.floatToBytes(ratioA), 0, appended, index, ByteCodec.floatToBytes(ratioA).length);
		index = index + ByteCodec.floatToBytes(ratioA).length;
        System.arraycopy(ByteCodec.floatToBytes(ratioB), 0, appended, index, ByteCodec.floatToBytes(ratioB).length);
		index = index + ByteCodec.floatToBytes(ratioB).length;
        System.arraycopy(ByteCodec.floatToBytes(ratioC), 0, appended, index, ByteCodec.floatToBytes(ratioC).length);
		index = index + ByteCodec.floatToBytes(ratioC).length;
		
        System.arraycopy(ByteCodec.intToBytes(countA), 0, appended, index, ByteCodec.intToBytes(countA).length);
		index = index + ByteCodec.intToBytes(countA).length;
        System.arraycopy(ByteCodec.intToBytes(countB), 0, appended, index, ByteCodec.intToBytes(countB).length);
		index = index + ByteCodec.intToBytes(countB).length;
		
        System.arraycopy(ByteCodec.floatToBytes(ratioD), 0, appended, index, ByteCodec.floatToBytes(ratioD).length);
		index = index + ByteCodec.floatToBytes(ratioD).length;
        System.arraycopy(ByteCodec.floatToBytes(scaleN), 0, appended, index, ByteCodec.floatToBytes(scaleN).length);
		index = index + ByteCodec.floatToBytes(scaleN).length;

        System.arraycopy(ByteCodec.floatToBytes(axisOffsets[0]), 0, appended, index, ByteCodec.floatToBytes(axisOffsets[0]).length);
		index = index + ByteCodec.floatToBytes(axisOffsets[0]).length;
        System.arraycopy(ByteCodec.floatToBytes(axisOffsets[1]), 0, appended, index, ByteCodec.floatToBytes(axisOffsets[1]).length);
		index = index + ByteCodec.floatToBytes(axisOffsets[1]).length;
        System.arraycopy(ByteCodec.floatToBytes(axisOffsets[2]), 0, appended, index, ByteCodec.floatToBytes(axisOffsets[2]).length);
		index = index + ByteCodec.floatToBytes(axisOffsets[2]).length;
        System.arraycopy(ByteCodec.floatToBytes(axisSpans[0]), 0, appended, index, ByteCodec.floatToBytes(axisSpans[0]).length);
		index = index + ByteCodec.floatToBytes(axisSpans[0]).length;
        System.arraycopy(ByteCodec.floatToBytes(axisSpans[1]), 0, appended, index, ByteCodec.floatToBytes(axisSpans[1]).length);
		index = index + ByteCodec.floatToBytes(axisSpans[1]).length;
        System.arraycopy(ByteCodec.floatToBytes(axisSpans[2]), 0, appended, index, ByteCodec.floatToBytes(axisSpans[2]).length);
		index = index + ByteCodec.floatToBytes(axisSpans[2]).length;
        System.arraycopy(ByteCodec.floatToBytes(bandsA[0]), 0, appended, index, ByteCodec.floatToBytes(bandsA[0]).length);
		index = index + ByteCodec.floatToBytes(bandsA[0]).length;
        System.arraycopy(ByteCodec.floatToBytes(bandsA[1]), 0, appended, index, ByteCodec.floatToBytes(bandsA[1]).length);
		index = index + ByteCodec.floatToBytes(bandsA[1]).length;
        System.arraycopy(ByteCodec.floatToBytes(bandsA[2]), 0, appended, index, ByteCodec.floatToBytes(bandsA[2]).length);
		index = index + ByteCodec.floatToBytes(bandsA[2]).length;
        System.arraycopy(ByteCodec.floatToBytes(bandsA[3]), 0, appended, index, ByteCodec.floatToBytes(bandsA[3]).length);
		index = index + ByteCodec.floatToBytes(bandsA[3]).length;
        System.arraycopy(ByteCodec.floatToBytes(bandsB[0]), 0, appended, index, ByteCodec.floatToBytes(bandsB[0]).length);
		index = index + ByteCodec.floatToBytes(bandsB[0]).length;
        System.arraycopy(ByteCodec.floatToBytes(bandsB[1]), 0, appended, index, ByteCodec.floatToBytes(bandsB[1]).length);
		index = index + ByteCodec.floatToBytes(bandsB[1]).length;
        System.arraycopy(ByteCodec.floatToBytes(bandsB[2]), 0, appended, index, ByteCodec.floatToBytes(bandsB[2]).length);
		index = index + ByteCodec.floatToBytes(bandsB[2]).length;
        System.arraycopy(ByteCodec.floatToBytes(bandsB[3]), 0, appended, index, ByteCodec.floatToBytes(bandsB[3]).length);
		index = index + ByteCodec.floatToBytes(bandsB[3]).length;
        System.arraycopy(ByteCodec.floatToBytes(bandsC[0]), 0, appended, index, ByteCodec.floatToBytes(bandsC[0]).length);
		index = index + ByteCodec.floatToBytes(bandsC[0]).length;
        System.arraycopy(ByteCodec.floatToBytes(bandsC[1]), 0, appended, index, ByteCodec.floatToBytes(bandsC[1]).length);
		index = index + ByteCodec.floatToBytes(bandsC[1]).length;
        System.arraycopy(ByteCodec.floatToBytes(bandsC[2]), 0, appended, index, ByteCodec.floatToBytes(bandsC[2]).length);
		index = index + ByteCodec.floatToBytes(bandsC[2]).length;
        System.arraycopy(ByteCodec.floatToBytes(bandsC[3]), 0, appended, index, ByteCodec.floatToBytes(bandsC[3]).length);
		index = index + ByteCodec.floatToBytes(bandsC[3]).length;
        System.arraycopy(ByteCodec.floatToBytes(bandsD[0]), 0, appended, index, ByteCodec.floatToBytes(bandsD[0]).length);
		index = index + ByteCodec.floatToBytes(bandsD[0]).length;
        System.arraycopy(ByteCodec.floatToBytes(bandsD[1]), 0, appended, index, ByteCodec.floatToBytes(bandsD[1]).length);
		index = index + ByteCodec.floatToBytes(bandsD[1]).length;
        System.arraycopy(ByteCodec.floatToBytes(bandsD[2]), 0, appended, index, ByteCodec.floatToBytes(bandsD[2]).length);
		index = index + ByteCodec.floatToBytes(bandsD[2]).length;
        System.arraycopy(ByteCodec.floatToBytes(bandsD[3]), 0, appended, index, ByteCodec.floatToBytes(bandsD[3]).length);
		index = index + ByteCodec.floatToBytes(bandsD[3]).length;
        System.arraycopy(ByteCodec.floatToBytes(bandsE[0]), 0, appended, index, ByteCodec.floatToBytes(bandsE[0]).length);
		index = index + ByteCodec.floatToBytes(bandsE[0]).length;
        System.arraycopy(ByteCodec.floatToBytes(bandsE[1]), 0, appended, index, ByteCodec.floatToBytes(bandsE[1]).length);
		index = index + ByteCodec.floatToBytes(bandsE[1]).length;
        System.arraycopy(ByteCodec.floatToBytes(bandsE[2]), 0, appended, index, ByteCodec.floatToBytes(bandsE[2]).length);
		index = index + ByteCodec.floatToBytes(bandsE[2]).length;
        System.arraycopy(ByteCodec.floatToBytes(bandsE[3]), 0, appended, index, ByteCodec.floatToBytes(bandsE[3]).length);
		index = index + ByteCodec.floatToBytes(bandsE[3]).length;
        System.arraycopy(ByteCodec.floatToBytes(bandsF[0]), 0, appended, index, ByteCodec.floatToBytes(bandsF[0]).length);
		index = index + ByteCodec.floatToBytes(bandsF[0]).length;
        System.arraycopy(ByteCodec.floatToBytes(bandsF[1]), 0, appended, index, ByteCodec.floatToBytes(bandsF[1]).length);
		index = index + ByteCodec.floatToBytes(bandsF[1]).length;
        System.arraycopy(ByteCodec.floatToBytes(bandsF[2]), 0, appended, index, ByteCodec.floatToBytes(bandsF[2]).length);
		index = index + ByteCodec.floatToBytes(bandsF[2]).length;
        System.arraycopy(ByteCodec.floatToBytes(bandsF[3]), 0, appended, index, ByteCodec.floatToBytes(bandsF[3]).length);
		index = index + ByteCodec.floatToBytes(bandsF[3]).length;
        System.arraycopy(ByteCodec.floatToBytes(bandsG[0]), 0, appended, index, ByteCodec.floatToBytes(bandsG[0]).length);
		index = index + ByteCodec.floatToBytes(bandsG[0]).length;
        System.arraycopy(ByteCodec.floatToBytes(bandsG[1]), 0, appended, index, ByteCodec.floatToBytes(bandsG[1]).length);
		index = index + ByteCodec.floatToBytes(bandsG[1]).length;
        System.arraycopy(ByteCodec.floatToBytes(bandsG[2]), 0, appended, index, ByteCodec.floatToBytes(bandsG[2]).length);
		index = index + ByteCodec.floatToBytes(bandsG[2]).length;
        System.arraycopy(ByteCodec.floatToBytes(bandsG[3]), 0, appended, index, ByteCodec.floatToBytes(bandsG[3]).length);
		index = index + ByteCodec.floatToBytes(bandsG[3]).length;
        System.arraycopy(ByteCodec.floatToBytes(bandsH[0]), 0, appended, index, ByteCodec.floatToBytes(bandsH[0]).length);
		index = index + ByteCodec.floatToBytes(bandsH[0]).length;
        System.arraycopy(ByteCodec.floatToBytes(bandsH[1]), 0, appended, index, ByteCodec.floatToBytes(bandsH[1]).length);
		index = index + ByteCodec.floatToBytes(bandsH[1]).length;
        System.arraycopy(ByteCodec.floatToBytes(bandsH[2]), 0, appended, index, ByteCodec.floatToBytes(bandsH[2]).length);
		index = index + ByteCodec.floatToBytes(bandsH[2]).length;
        System.arraycopy(ByteCodec.floatToBytes(bandsH[3]), 0, appended, index, ByteCodec.floatToBytes(bandsH[3]).length);
		index = index + ByteCodec.floatToBytes(bandsH[3]).length;
        System.arraycopy(ByteCodec.floatToBytes(bandsI[0]), 0, appended, index, ByteCodec.floatToBytes(bandsI[0]).length);
		index = index + ByteCodec.floatToBytes(bandsI[0]).length;
        System.arraycopy(ByteCodec.floatToBytes(bandsI[1]), 0, appended, index, ByteCodec.floatToBytes(bandsI[1]).length);
		index = index + ByteCodec.floatToBytes(bandsI[1]).length;
        System.arraycopy(ByteCodec.floatToBytes(bandsI[2]), 0, appended, index, ByteCodec.floatToBytes(bandsI[2]).length);
		index = index + ByteCodec.floatToBytes(bandsI[2]).length;
        System.arraycopy(ByteCodec.floatToBytes(bandsI[3]), 0, appended, index, ByteCodec.floatToBytes(bandsI[3]).length);
		index = index + ByteCodec.floatToBytes(bandsI[3]).length;
        System.arraycopy(ByteCodec.floatToBytes(scalarZ), 0, appended, index, ByteCodec.floatToBytes(scalarZ).length);
		index = index + ByteCodec.floatToBytes(scalarZ).length;
        System.arraycopy(ByteCodec.floatToBytes(scalarA), 0, appended, index, ByteCodec.floatToBytes(scalarA).length);
		index = index + ByteCodec.floatToBytes(scalarA).length;
        System.arraycopy(ByteCodec.floatToBytes(scalarB), 0, appended, index, ByteCodec.floatToBytes(scalarB).length);
		index = index + ByteCodec.floatToBytes(scalarB).length;
        System.arraycopy(ByteCodec.floatToBytes(scalarC), 0, appended, index, ByteCodec.floatToBytes(scalarC).length);
		index = index + ByteCodec.floatToBytes(scalarC).length;
        System.arraycopy(ByteCodec.floatToBytes(scalarD), 0, appended, index, ByteCodec.floatToBytes(scalarD).length);
		index = index + ByteCodec.floatToBytes(scalarD).length;
        System.arraycopy(ByteCodec.floatToBytes(scalarE), 0, appended, index, ByteCodec.floatToBytes(scalarE).length);
		index = index + ByteCodec.floatToBytes(scalarE).length;

        System.arraycopy(ByteCodec.floatToBytes(levels[0]), 0, appended, index, ByteCodec.floatToBytes(levels[0]).length);
		index = index + ByteCodec.floatToBytes(levels[0]).length;
        System.arraycopy(ByteCodec.floatToBytes(levels[1]), 0, appended, index, ByteCodec.floatToBytes(levels[1]).length);
		index = index + ByteCodec.floatToBytes(levels[1]).length;
        System.arraycopy(ByteCodec.floatToBytes(levels[2]), 0, appended, index, ByteCodec.floatToBytes(levels[2]).length);
		index = index + ByteCodec.floatToBytes(levels[2]).length;
        System.arraycopy(ByteCodec.floatToBytes(levels[3]), 0, appended, index, ByteCodec.floatToBytes(levels[3]).length);
		index = index + ByteCodec.floatToBytes(levels[3]).length;
        System.arraycopy(ByteCodec.floatToBytes(levels[4]), 0, appended, index, ByteCodec.floatToBytes(levels[4]).length);
		index = index + ByteCodec.floatToBytes(levels[4]).length;

        System.arraycopy(ByteCodec.intToBytes(modeA), 0, appended, index, ByteCodec.intToBytes(modeA).length);
		index = index + ByteCodec.intToBytes(modeA).length;

        System.arraycopy(ByteCodec.intToBytes(modeB), 0, appended, index, ByteCodec.intToBytes(modeB).length);
		index = index + ByteCodec.intToBytes(modeB).length;
        System.arraycopy(ByteCodec.floatToBytes(speedI), 0, appended, index, ByteCodec.floatToBytes(speedI).length);
		index = index + ByteCodec.floatToBytes(speedI).length;
        System.arraycopy(ByteCodec.floatToBytes(speedJ), 0, appended, index, ByteCodec.floatToBytes(speedJ).length);
		index = index + ByteCodec.floatToBytes(speedJ).length;
        System.arraycopy(ByteCodec.floatToBytes(speedK), 0, appended, index, ByteCodec.floatToBytes(speedK).length);    
		index = index + ByteCodec.floatToBytes(speedK).length;
        System.arraycopy(ByteCodec.intToBytes(modeC), 0, appended, index, ByteCodec.intToBytes(modeC).length);
		index = index + ByteCodec.intToBytes(modeC).length;
        System.arraycopy(ByteCodec.floatToBytes(pairM[0]), 0, appended, index, ByteCodec.floatToBytes(pairM[0]).length);
		index = index + ByteCodec.floatToBytes(pairM[0]).length;
        System.arraycopy(ByteCodec.floatToBytes(pairM[1]), 0, appended, index, ByteCodec.floatToBytes(pairM[1]).length);
		index = index + ByteCodec.floatToBytes(pairM[1]).length;        
        System.arraycopy(ByteCodec.floatToBytes(speedN), 0, appended, index, ByteCodec.floatToBytes(speedN).length);
		index = index + ByteCodec.floatToBytes(speedN).length;
        System.arraycopy(ByteCodec.floatToBytes(speedO), 0, appended, index, ByteCodec.floatToBytes(speedO).length);
		index = index + ByteCodec.floatToBytes(speedO).length;
        System.arraycopy(ByteCodec.floatToBytes(speedP), 0, appended, index, ByteCodec.floatToBytes(speedP).length); 
		index = index + ByteCodec.floatToBytes(speedP).length;
        System.arraycopy(ByteCodec.floatToBytes(speedQ), 0, appended, index, ByteCodec.floatToBytes(speedQ).length);   
		index = index + ByteCodec.floatToBytes(speedQ).length;
        System.arraycopy(ByteCodec.floatToBytes(speedR), 0, appended, index, ByteCodec.floatToBytes(speedR).length);
		index = index + ByteCodec.floatToBytes(speedR).length;
        System.arraycopy(ByteCodec.floatToBytes(triple[0]), 0, appended, index, ByteCodec.floatToBytes(triple[0]).length);
		index = index + ByteCodec.floatToBytes(triple[0]).length;
        System.arraycopy(ByteCodec.floatToBytes(triple[1]), 0, appended, index, ByteCodec.floatToBytes(triple[1]).length);    
		index = index + ByteCodec.floatToBytes(triple[1]).length;
        System.arraycopy(ByteCodec.floatToBytes(triple[2]), 0, appended, index, ByteCodec.floatToBytes(triple[2]).length);    
		index = index + ByteCodec.floatToBytes(triple[2]).length;
        System.arraycopy(ByteCodec.floatToBytes(speedT), 0, appended, index, ByteCodec.floatToBytes(speedT).length); 
		index = index + ByteCodec.floatToBytes(speedT).length;
        System.arraycopy(ByteCodec.floatToBytes(speedU), 0, appended, index, ByteCodec.floatToBytes(speedU).length);
		index = index + ByteCodec.floatToBytes(speedU).length;
        System.arraycopy(ByteCodec.intToBytes(indexV), 0, appended, index, ByteCodec.intToBytes(indexV).length);   
		index = index + ByteCodec.intToBytes(indexV).length;
        System.arraycopy(ByteCodec.intToBytes(indexW), 0, appended, index, ByteCodec.intToBytes(indexW).length);    
		index = index + ByteCodec.intToBytes(indexW).length;
        System.arraycopy(ByteCodec.intToBytes(indexX), 0, appended, index, ByteCodec.intToBytes(indexX).length);    
		index = index + ByteCodec.intToBytes(indexX).length;
        System.arraycopy(ByteCodec.intToBytes(indexY), 0, appended, index, ByteCodec.intToBytes(indexY).length);   
		index = index + ByteCodec.intToBytes(indexY).length;
        System.arraycopy(ByteCodec.intToBytes(indexZ), 0, appended, index, ByteCodec.intToBytes(indexZ).length);    
		index = index + ByteCodec.intToBytes(indexZ).length;
        System.arraycopy(ByteCodec.floatToBytes(scalarAa), 0, appended, index, ByteCodec.floatToBytes(scalarAa).length);
		index = index + ByteCodec.floatToBytes(scalarAa).length;
        System.arraycopy(ByteCodec.intToBytes(indexAb), 0, appended, index, ByteCodec.intToBytes(indexAb).length);   
		index = index + ByteCodec.intToBytes(indexAb).length;
        System.arraycopy(ByteCodec.intToBytes(indexAc), 0, appended, index, ByteCodec.intToBytes(indexAc).length);   
		index = index + ByteCodec.intToBytes(indexAc).length;
        System.arraycopy(ByteCodec.floatToBytes(quadAd[0]), 0, appended, index, ByteCodec.floatToBytes(quadAd[0]).length);  
		index = index + ByteCodec.floatToBytes(quadAd[0]).length;
        System.arraycopy(ByteCodec.floatToBytes(quadAd[1]), 0, appended, index, ByteCodec.floatToBytes(quadAd[1]).length);  
		index = index + ByteCodec.floatToBytes(quadAd[1]).length;
        System.arraycopy(ByteCodec.floatToBytes(quadAd[2]), 0, appended, index, ByteCodec.floatToBytes(quadAd[2]).length);   
		index = index + ByteCodec.floatToBytes(quadAd[2]).length;
        System.arraycopy(ByteCodec.floatToBytes(quadAd[3]), 0, appended, index, ByteCodec.floatToBytes(quadAd[3]).length);   
		index = index + ByteCodec.floatToBytes(quadAd[3]).length;
        System.arraycopy(ByteCodec.floatToBytes(scalarAe), 0, appended, index, ByteCodec.floatToBytes(scalarAe).length);  
		index = index + ByteCodec.floatToBytes(scalarAe).length;
        System.arraycopy(ByteCodec.floatToBytes(quadAf[0]), 0, appended, index, ByteCodec.floatToBytes(quadAf[0]).length);   
		index = index + ByteCodec.floatToBytes(quadAf[0]).length;
        System.arraycopy(ByteCodec.floatToBytes(quadAf[1]), 0, appended, index, ByteCodec.floatToBytes(quadAf[1]).length);   
		index = index + ByteCodec.floatToBytes(quadAf[1]).length;
        System.arraycopy(ByteCodec.floatToBytes(quadAf[2]), 0, appended, index, ByteCodec.floatToBytes(quadAf[2]).length);  
		index = index + ByteCodec.floatToBytes(quadAf[2]).length;
        System.arraycopy(ByteCodec.floatToBytes(quadAf[3]), 0, appended, index, ByteCodec.floatToBytes(quadAf[3]).length);   
		index = index + ByteCodec.floatToBytes(quadAf[3]).length;
        System.arraycopy(ByteCodec.floatToBytes(quadAg[0]), 0, appended, index, ByteCodec.floatToBytes(quadAg[0]).length);   
		index = index + ByteCodec.floatToBytes(quadAg[0]).length;
        System.arraycopy(ByteCodec.floatToBytes(quadAg[1]), 0, appended, index, ByteCodec.floatToBytes(quadAg[1]).length);   
		index = index + ByteCodec.floatToBytes(quadAg[1]).length;
        System.arraycopy(ByteCodec.floatToBytes(quadAg[2]), 0, appended, index, ByteCodec.floatToBytes(quadAg[2]).length);   
		index = index + ByteCodec.floatToBytes(quadAg[2]).length;
        System.arraycopy(ByteCodec.floatToBytes(quadAg[3]), 0, appended, index, ByteCodec.floatToBytes(quadAg[3]).length);   
		index = index + ByteCodec.floatToBytes(quadAg[3]).length;
        System.arraycopy(ByteCodec.floatToBytes(quadAh[0]), 0, appended, index, ByteCodec.floatToBytes(quadAh[0]).length);    
		index = index + ByteCodec.floatToBytes(quadAh[0]).length;
        System.arraycopy(ByteCodec.floatToBytes(quadAh[1]), 0, appended, index, ByteCodec.floatToBytes(quadAh[1]).length);  
		index = index + ByteCodec.floatToBytes(quadAh[1]).length;
        System.arraycopy(ByteCodec.floatToBytes(quadAh[2]), 0, appended, index, ByteCodec.floatToBytes(quadAh[2]).length);  
		index = index + ByteCodec.floatToBytes(quadAh[2]).length;
        System.arraycopy(ByteCodec.floatToBytes(quadAh[3]), 0, appended, index, ByteCodec.floatToBytes(quadAh[3]).length);   
		index = index + ByteCodec.floatToBytes(quadAh[3]).length;
        System.arraycopy(ByteCodec.intToBytes(indexAi), 0, appended, index, ByteCodec.intToBytes(indexAi).length);   
		index = index + ByteCodec.intToBytes(indexAi).length;
        System.arraycopy(ByteCodec.floatToBytes(matrixAj[0][0]), 0, appended, index, ByteCodec.floatToBytes(matrixAj[0][0]).length);   
		index = index + ByteCodec.floatToBytes(matrixAj[0][0]).length;
        System.arraycopy(ByteCodec.floatToBytes(matrixAj[0][1]), 0, appended, index, ByteCodec.floatToBytes(matrixAj[0][1]).length);  
		index = index + ByteCodec.floatToBytes(matrixAj[0][1]).length;
        System.arraycopy(ByteCodec.floatToBytes(matrixAj[0][2]), 0, appended, index, ByteCodec.floatToBytes(matrixAj[0][2]).length);  
		index = index + ByteCodec.floatToBytes(matrixAj[0][2]).length;
        System.arraycopy(ByteCodec.floatToBytes(matrixAj[1][0]), 0, appended, index, ByteCodec.floatToBytes(matrixAj[1][0]).length);   
		index = index + ByteCodec.floatToBytes(matrixAj[1][0]).length;
        System.arraycopy(ByteCodec.floatToBytes(matrixAj[1][1]), 0, appended, index, ByteCodec.floatToBytes(matrixAj[1][1]).length);  
		index = index + ByteCodec.floatToBytes(matrixAj[1][1]).length;
        System.arraycopy(ByteCodec.floatToBytes(matrixAj[1][2]), 0, appended, index, ByteCodec.floatToBytes(matrixAj[1][2]).length);  
		index = index + ByteCodec.floatToBytes(matrixAj[1][2]).length;
        System.arraycopy(ByteCodec.floatToBytes(matrixAj[2][0]), 0, appended, index, ByteCodec.floatToBytes(matrixAj[2][0]).length);   
		index = index + ByteCodec.floatToBytes(matrixAj[2][0]).length;
        System.arraycopy(ByteCodec.floatToBytes(matrixAj[2][1]), 0, appended, index, ByteCodec.floatToBytes(matrixAj[2][1]).length);  
		index = index + ByteCodec.floatToBytes(matrixAj[2][1]).length;
        System.arraycopy(ByteCodec.floatToBytes(matrixAj[2][2]), 0, appended, index, ByteCodec.floatToBytes(matrixAj[2][2]).length);  
		index = index + ByteCodec.floatToBytes(matrixAj[2][2]).length;
        System.arraycopy(ByteCodec.floatToBytes(matrixAj[3][0]), 0, appended, index, ByteCodec.floatToBytes(matrixAj[3][0]).length);   
		index = index + ByteCodec.floatToBytes(matrixAj[3][0]).length;
        System.arraycopy(ByteCodec.floatToBytes(matrixAj[3][1]), 0, appended, index, ByteCodec.floatToBytes(matrixAj[3][1]).length);  
		index = index + ByteCodec.floatToBytes(matrixAj[3][1]).length;
        System.arraycopy(ByteCodec.floatToBytes(matrixAj[3][2]), 0, appended, index, ByteCodec.floatToBytes(matrixAj[3][2]).length);  
		index = index + ByteCodec.floatToBytes(matrixAj[3][2]).length;
        System.arraycopy(ByteCodec.floatToBytes(matrixAk[0][0]), 0, appended, index, ByteCodec.floatToBytes(matrixAk[0][0]).length);   
		index = index + ByteCodec.floatToBytes(matrixAk[0][0]).length;
        System.arraycopy(ByteCodec.floatToBytes(matrixAk[0][1]), 0, appended, index, ByteCodec.floatToBytes(matrixAk[0][1]).length);  
		index = index + ByteCodec.floatToBytes(matrixAk[0][1]).length;
        System.arraycopy(ByteCodec.floatToBytes(matrixAk[0][2]), 0, appended, index, ByteCodec.floatToBytes(matrixAk[0][2]).length);  
		index = index + ByteCodec.floatToBytes(matrixAk[0][2]).length;
        System.arraycopy(ByteCodec.floatToBytes(matrixAk[1][0]), 0, appended, index, ByteCodec.floatToBytes(matrixAk[1][0]).length);   
		index = index + ByteCodec.floatToBytes(matrixAk[1][0]).length;
        System.arraycopy(ByteCodec.floatToBytes(matrixAk[1][1]), 0, appended, index, ByteCodec.floatToBytes(matrixAk[1][1]).length);  
		index = index + ByteCodec.floatToBytes(matrixAk[1][1]).length;
        System.arraycopy(ByteCodec.floatToBytes(matrixAk[1][2]), 0, appended, index, ByteCodec.floatToBytes(matrixAk[1][2]).length);  
		index = index + ByteCodec.floatToBytes(matrixAk[1][2]).length;
        System.arraycopy(ByteCodec.floatToBytes(matrixAk[2][0]), 0, appended, index, ByteCodec.floatToBytes(matrixAk[2][0]).length);   
		index = index + ByteCodec.floatToBytes(matrixAk[2][0]).length;
        System.arraycopy(ByteCodec.floatToBytes(matrixAk[2][1]), 0, appended, index, ByteCodec.floatToBytes(matrixAk[2][1]).length);  
		index = index + ByteCodec.floatToBytes(matrixAk[2][1]).length;
        System.arraycopy(ByteCodec.floatToBytes(matrixAk[2][2]), 0, appended, index, ByteCodec.floatToBytes(matrixAk[2][2]).length);  
		index = index + ByteCodec.floatToBytes(matrixAk[2][2]).length;
        System.arraycopy(ByteCodec.floatToBytes(matrixAk[3][0]), 0, appended, index, ByteCodec.floatToBytes(matrixAk[3][0]).length);   
		index = index + ByteCodec.floatToBytes(matrixAk[3][0]).length;
        System.arraycopy(ByteCodec.floatToBytes(matrixAk[3][1]), 0, appended, index, ByteCodec.floatToBytes(matrixAk[3][1]).length);  
		index = index + ByteCodec.floatToBytes(matrixAk[3][1]).length;
        System.arraycopy(ByteCodec.floatToBytes(matrixAk[3][2]), 0, appended, index, ByteCodec.floatToBytes(matrixAk[3][2]).length);  
		index = index + ByteCodec.floatToBytes(matrixAk[3][2]).length;
        System.arraycopy(ByteCodec.floatToBytes(matrixAl[0][0]), 0, appended, index, ByteCodec.floatToBytes(matrixAl[0][0]).length);   
		index = index + ByteCodec.floatToBytes(matrixAl[0][0]).length;
        System.arraycopy(ByteCodec.floatToBytes(matrixAl[0][1]), 0, appended, index, ByteCodec.floatToBytes(matrixAl[0][1]).length);  
		index = index + ByteCodec.floatToBytes(matrixAl[0][1]).length;
        System.arraycopy(ByteCodec.floatToBytes(matrixAl[0][2]), 0, appended, index, ByteCodec.floatToBytes(matrixAl[0][2]).length);  
		index = index + ByteCodec.floatToBytes(matrixAl[0][2]).length;
        System.arraycopy(ByteCodec.floatToBytes(matrixAl[1][0]), 0, appended, index, ByteCodec.floatToBytes(matrixAl[1][0]).length);   
		index = index + ByteCodec.floatToBytes(matrixAl[1][0]).length;
        System.arraycopy(ByteCodec.floatToBytes(matrixAl[1][1]), 0, appended, index, ByteCodec.floatToBytes(matrixAl[1][1]).length);  
		index = index + ByteCodec.floatToBytes(matrixAl[1][1]).length;
        System.arraycopy(ByteCodec.floatToBytes(matrixAl[1][2]), 0, appended, index, ByteCodec.floatToBytes(matrixAl[1][2]).length);  
		index = index + ByteCodec.floatToBytes(matrixAl[1][2]).length;
        System.arraycopy(ByteCodec.floatToBytes(matrixAl[2][0]), 0, appended, index, ByteCodec.floatToBytes(matrixAl[2][0]).length);   
		index = index + ByteCodec.floatToBytes(matrixAl[2][0]).length;
        System.arraycopy(ByteCodec.floatToBytes(matrixAl[2][1]), 0, appended, index, ByteCodec.floatToBytes(matrixAl[2][1]).length);  
		index = index + ByteCodec.floatToBytes(matrixAl[2][1]).length;
        System.arraycopy(ByteCodec.floatToBytes(matrixAl[2][2]), 0, appended, index, ByteCodec.floatToBytes(matrixAl[2][2]).length);  
		index = index + ByteCodec.floatToBytes(matrixAl[2][2]).length;
        System.arraycopy(ByteCodec.floatToBytes(matrixAl[3][0]), 0, appended, index, ByteCodec.floatToBytes(matrixAl[3][0]).length);   
		index = index + ByteCodec.floatToBytes(matrixAl[3][0]).length;
        System.arraycopy(ByteCodec.floatToBytes(matrixAl[3][1]), 0, appended, index, ByteCodec.floatToBytes(matrixAl[3][1]).length);  
		index = index + ByteCodec.floatToBytes(matrixAl[3][1]).length;
        System.arraycopy(ByteCodec.floatToBytes(matrixAl[3][2]), 0, appended, index, ByteCodec.floatToBytes(matrixAl[3][2]).length);  
		index = index + ByteCodec.floatToBytes(matrixAl[3][2]).length;
        System.arraycopy(ByteCodec.floatToBytes(ratioAm), 0, appended, index, ByteCodec.floatToBytes(ratioAm).length);  
		index = index + ByteCodec.floatToBytes(ratioAm).length;
        System.arraycopy(ByteCodec.floatToBytes(triple2[0]), 0, appended, index, ByteCodec.floatToBytes(triple2[0]).length);  
		index = index + ByteCodec.floatToBytes(triple2[0]).length;
        System.arraycopy(ByteCodec.floatToBytes(triple2[1]), 0, appended, index, ByteCodec.floatToBytes(triple2[1]).length);  
		index = index + ByteCodec.floatToBytes(triple2[1]).length;
        System.arraycopy(ByteCodec.floatToBytes(triple2[2]), 0, appended, index, ByteCodec.floatToBytes(triple2[2]).length);  
		index = index + ByteCodec.floatToBytes(triple2[2]).length;
        System.arraycopy(ByteCodec.intToBytes(indexAo), 0, appended, index, ByteCodec.intToBytes(indexAo).length);   
		index = index + ByteCodec.intToBytes(indexAo).length;
        System.arraycopy(ByteCodec.intToBytes(indexAp), 0, appended, index, ByteCodec.intToBytes(indexAp).length);   
		index = index + ByteCodec.intToBytes(indexAp).length;
        System.arraycopy(ByteCodec.intToBytes(indexAq), 0, appended, index, ByteCodec.intToBytes(indexAq).length);   
		index = index + ByteCodec.intToBytes(indexAq).length;
        System.arraycopy(ByteCodec.floatToBytes(quadAr[0]), 0, appended, index, ByteCodec.floatToBytes(quadAr[0]).length);  
		index = index + ByteCodec.floatToBytes(quadAr[0]).length;
        System.arraycopy(ByteCodec.floatToBytes(quadAr[1]), 0, appended, index, ByteCodec.floatToBytes(quadAr[1]).length);  
		index = index + ByteCodec.floatToBytes(quadAr[1]).length;
        System.arraycopy(ByteCodec.floatToBytes(quadAr[2]), 0, appended, index, ByteCodec.floatToBytes(quadAr[2]).length);  
		index = index + ByteCodec.floatToBytes(quadAr[2]).length;
        System.arraycopy(ByteCodec.floatToBytes(quadAr[3]), 0, appended, index, ByteCodec.floatToBytes(quadAr[3]).length);  
		index = index + ByteCodec.floatToBytes(quadAr[3]).length;
        System.arraycopy(ByteCodec.floatToBytes(quadAs[0]), 0, appended, index, ByteCodec.floatToBytes(quadAs[0]).length);  
		index = index + ByteCodec.floatToBytes(quadAs[0]).length;
        System.arraycopy(ByteCodec.floatToBytes(quadAs[1]), 0, appended, index, ByteCodec.floatToBytes(quadAs[1]).length);  
		index = index + ByteCodec.floatToBytes(quadAs[1]).length;
        System.arraycopy(ByteCodec.floatToBytes(quadAs[2]), 0, appended, index, ByteCodec.floatToBytes(quadAs[2]).length);  
		index = index + ByteCodec.floatToBytes(quadAs[2]).length;
        System.arraycopy(ByteCodec.floatToBytes(quadAs[3]), 0, appended, index, ByteCodec.floatToBytes(quadAs[3]).length);   
		index = index + ByteCodec.floatToBytes(quadAs[3]).length;
        System.arraycopy(ByteCodec.floatToBytes(quadAt[0]), 0, appended, index, ByteCodec.floatToBytes(quadAt[0]).length);  
		index = index + ByteCodec.floatToBytes(quadAt[0]).length;
        System.arraycopy(ByteCodec.floatToBytes(quadAt[1]), 0, appended, index, ByteCodec.floatToBytes(quadAt[1]).length);  
		index = index + ByteCodec.floatToBytes(quadAt[1]).length;
        System.arraycopy(ByteCodec.floatToBytes(quadAt[2]), 0, appended, index, ByteCodec.floatToBytes(quadAt[2]).length);  
		index = index + ByteCodec.floatToBytes(quadAt[2]).length;
        System.arraycopy(ByteCodec.floatToBytes(quadAt[3]), 0, appended, index, ByteCodec.floatToBytes(quadAt[3]).length);    
		index = index + ByteCodec.floatToBytes(quadAt[3]).length;
        System.arraycopy(ByteCodec.floatToBytes(quadAu[0]), 0, appended, index, ByteCodec.floatToBytes(quadAu[0]).length);  
		index = index + ByteCodec.floatToBytes(quadAu[0]).length;
        System.arraycopy(ByteCodec.floatToBytes(quadAu[1]), 0, appended, index, ByteCodec.floatToBytes(quadAu[1]).length);  
		index = index + ByteCodec.floatToBytes(quadAu[1]).length;
        System.arraycopy(ByteCodec.floatToBytes(quadAu[2]), 0, appended, index, ByteCodec.floatToBytes(quadAu[2]).length);  
		index = index + ByteCodec.floatToBytes(quadAu[2]).length;
        System.arraycopy(ByteCodec.floatToBytes(quadAu[3]), 0, appended, index, ByteCodec.floatToBytes(quadAu[3]).length);   
		index = index + ByteCodec.floatToBytes(quadAu[3]).length;
        System.arraycopy(ByteCodec.floatToBytes(quadAv[0]), 0, appended, index, ByteCodec.floatToBytes(quadAv[0]).length);  
		index = index + ByteCodec.floatToBytes(quadAv[0]).length;
        System.arraycopy(ByteCodec.floatToBytes(quadAv[1]), 0, appended, index, ByteCodec.floatToBytes(quadAv[1]).length);  
		index = index + ByteCodec.floatToBytes(quadAv[1]).length;
        System.arraycopy(ByteCodec.floatToBytes(quadAv[2]), 0, appended, index, ByteCodec.floatToBytes(quadAv[2]).length);  
		index = index + ByteCodec.floatToBytes(quadAv[2]).length;
        System.arraycopy(ByteCodec.floatToBytes(quadAv[3]), 0, appended, index, ByteCodec.floatToBytes(quadAv[3]).length);   
		index = index + ByteCodec.floatToBytes(quadAv[3]).length;
        System.arraycopy(ByteCodec.intToBytes(indexAw), 0, appended, index, ByteCodec.intToBytes(indexAw).length);   
		index = index + ByteCodec.intToBytes(indexAw).length;
        System.arraycopy(ByteCodec.intToBytes(indexAx), 0, appended, index, ByteCodec.intToBytes(indexAx).length);   
		index = index + ByteCodec.intToBytes(indexAx).length;
        System.arraycopy(ByteCodec.floatToBytes(quadAy[0]), 0, appended, index, ByteCodec.floatToBytes(quadAy[0]).length);  
		index = index + ByteCodec.floatToBytes(quadAy[0]).length;
        System.arraycopy(ByteCodec.floatToBytes(quadAy[1]), 0, appended, index, ByteCodec.floatToBytes(quadAy[1]).length);  
		index = index + ByteCodec.floatToBytes(quadAy[1]).length;
        System.arraycopy(ByteCodec.floatToBytes(quadAy[2]), 0, appended, index, ByteCodec.floatToBytes(quadAy[2]).length);  
		index = index + ByteCodec.floatToBytes(quadAy[2]).length;
        System.arraycopy(ByteCodec.floatToBytes(quadAy[3]), 0, appended, index, ByteCodec.floatToBytes(quadAy[3]).length);  
		index = index + ByteCodec.floatToBytes(quadAy[3]).length;
        System.arraycopy(ByteCodec.floatToBytes(quadAz[0]), 0, appended, index, ByteCodec.floatToBytes(quadAz[0]).length);   
		index = index + ByteCodec.floatToBytes(quadAz[0]).length;
        System.arraycopy(ByteCodec.floatToBytes(quadAz[1]), 0, appended, index, ByteCodec.floatToBytes(quadAz[1]).length);   
		index = index + ByteCodec.floatToBytes(quadAz[1]).length;
        System.arraycopy(ByteCodec.floatToBytes(quadAz[2]), 0, appended, index, ByteCodec.floatToBytes(quadAz[2]).length);   
		index = index + ByteCodec.floatToBytes(quadAz[2]).length;
        System.arraycopy(ByteCodec.floatToBytes(quadAz[3]), 0, appended, index, ByteCodec.floatToBytes(quadAz[3]).length);   
		index = index + ByteCodec.floatToBytes(quadAz[3]).length;

        System.arraycopy(ByteCodec.floatToBytes(scalarAA), 0, appended, index, ByteCodec.floatToBytes(scalarAA).length);
		index = index + ByteCodec.floatToBytes(scalarAA).length;

        System.arraycopy(ByteCodec.floatToBytes(quadAB[0]), 0, appended, index, ByteCodec.floatToBytes(quadAB[0]).length); 
		index = index + ByteCodec.floatToBytes(quadAB[0]).length;
        System.arraycopy(ByteCodec.floatToBytes(quadAB[1]), 0, appended, index, ByteCodec.floatToBytes(quadAB[1]).length);
		index = index + ByteCodec.floatToBytes(quadAB[1]).length;
        System.arraycopy(ByteCodec.floatToBytes(quadAB[2]), 0, appended, index, ByteCodec.floatToBytes(quadAB[2]).length);
		index = index + ByteCodec.floatToBytes(quadAB[2]).length;
        System.arraycopy(ByteCodec.floatToBytes(quadAB[3]), 0, appended, index, ByteCodec.floatToBytes(quadAB[3]).length);
		index = index + ByteCodec.floatToBytes(quadAB[3]).length;

        System.arraycopy(ByteCodec.intToBytes(modeAC), 0, appended, index, ByteCodec.intToBytes(modeAC).length);
		index = index + ByteCodec.intToBytes(modeAC).length;
        System.arraycopy(ByteCodec.intToBytes(modeAD), 0, appended, index, ByteCodec.intToBytes(modeAD).length);
		index = index + ByteCodec.intToBytes(modeAD).length;

        System.arraycopy(ByteCodec.floatToBytes(quadAE[0]), 0, appended, index, ByteCodec.floatToBytes(quadAE[0]).length); 
		index = index + ByteCodec.floatToBytes(quadAE[0]).length;
        System.arraycopy(ByteCodec.floatToBytes(quadAE[1]), 0, appended, index, ByteCodec.floatToBytes(quadAE[1]).length);
		index = index + ByteCodec.floatToBytes(quadAE[1]).length;
        System.arraycopy(ByteCodec.floatToBytes(quadAE[2]), 0, appended, index, ByteCodec.floatToBytes(quadAE[2]).length);
		index = index + ByteCodec.floatToBytes(quadAE[2]).length;
        System.arraycopy(ByteCodec.floatToBytes(quadAE[3]), 0, appended, index, ByteCodec.floatToBytes(quadAE[3]).length);
		index = index + ByteCodec.floatToBytes(quadAE[3]).length;


        System.arraycopy(ByteCodec.floatToBytes(quadAF[0]), 0, appended, index, ByteCodec.floatToBytes(quadAF[0]).length);
		index = index + ByteCodec.floatToBytes(quadAF[0]).length;
        System.arraycopy(ByteCodec.floatToBytes(quadAF[1]), 0, appended, index, ByteCodec.floatToBytes(quadAF[1]).length);
		index = index + ByteCodec.floatToBytes(quadAF[1]).length;
        System.arraycopy(ByteCodec.floatToBytes(quadAF[2]), 0, appended, index, ByteCodec.floatToBytes(quadAF[2]).length);
		index = index + ByteCodec.floatToBytes(quadAF[2]).length;
        System.arraycopy(ByteCodec.floatToBytes(quadAF[3]), 0, appended, index, ByteCodec.floatToBytes(quadAF[3]).length);
		index = index + ByteCodec.floatToBytes(quadAF[3]).length;


        System.arraycopy(ByteCodec.intToBytes(indexA), 0, appended, index, ByteCodec.intToBytes(indexA).length);
		index = index + ByteCodec.intToBytes(indexA).length;
        System.arraycopy(ByteCodec.intToBytes(indexB), 0, appended, index, ByteCodec.intToBytes(indexB).length);	
		index = index + ByteCodec.intToBytes(indexB).length;
        System.arraycopy(ByteCodec.intToBytes(indexC), 0, appended, index, ByteCodec.intToBytes(indexC).length);
		index = index + ByteCodec.intToBytes(indexC).length;
      
        System.arraycopy(ByteCodec.floatToBytes(speedAG), 0, appended, index, ByteCodec.floatToBytes(speedAG).length);
		index = index + ByteCodec.floatToBytes(speedAG).length;
        System.arraycopy(ByteCodec.floatToBytes(speedAH), 0, appended, index, ByteCodec.floatToBytes(speedAH).length);
		index = index + ByteCodec.floatToBytes(speedAH).length;
        System.arraycopy(ByteCodec.floatToBytes(speedAI), 0, appended, index, ByteCodec.floatToBytes(speedAI).length);
		index = index + ByteCodec.floatToBytes(speedAI).length;
        System.arraycopy(ByteCodec.floatToBytes(speedAJ), 0, appended, index, ByteCodec.floatToBytes(speedAJ).length);
		index = index + ByteCodec.floatToBytes(speedAJ).length;
		byte [] labelBytes = label.getBytes(StandardCharsets.UTF_8);
        System.arraycopy(labelBytes, 0, appended, index, Math.min(labelBytes.length, appended.length - index));

		return appended;
	}
		
	public final float [] toFloats() {
		float [] appended = new float[201];
		
		int index = 0;
		
		appended[index++] = type;
		appended[index++] = variant;

		appended[index++] = ratioA; 
		appended[index++] = ratioB; 
		appended[index++] = ratioC;
				

		appended[index++] = countA;
		appended[index++] = countB; 

		appended[index++] = ratioD; 

		appended[index++] = scaleN;    
	
		appended[index++] = axisOffsets[0]; 
		appended[index++] = axisOffsets[1]; 
		appended[index++] = axisOffsets[2]; 
		appended[index++] = axisSpans[0]; 
		appended[index++] = axisSpans[1]; 
		appended[index++] = axisSpans[2]; 
		appended[index++] = bandsA[0]; 
		appended[index++] = bandsA[1]; 
		appended[index++] = bandsA[2]; 
		appended[index++] = bandsA[3]; 
		appended[index++] = bandsB[0]; 
		appended[index++] = bandsB[1]; 
		appended[index++] = bandsB[2]; 
		appended[index++] = bandsB[3]; 
		appended[index++] = bandsC[0]; 
		appended[index++] = bandsC[1]; 
		appended[index++] = bandsC[2]; 
		appended[index++] = bandsC[3]; 
		appended[index++] = bandsD[0]; 
		appended[index++] = bandsD[1]; 
		appended[index++] = bandsD[2]; 
		appended[index++] = bandsD[3]; 
		appended[index++] = bandsE[0]; 
		appended[index++] = bandsE[1]; 
		appended[index++] = bandsE[2]; 
		appended[index++] = bandsE[3]; 
		appended[index++] = bandsF[0]; 
		appended[index++] = bandsF[1]; 
		appended[index++] = bandsF[2]; 
		appended[index++] = bandsF[3]; 
		appended[index++] = bandsG[0]; 
		appended[index++] = bandsG[1]; 
		appended[index++] = bandsG[2]; 
		appended[index++] = bandsG[3]; 
		appended[index++] = bandsH[0]; 
		appended[index++] = bandsH[1]; 
		appended[index++] = bandsH[2]; 
		appended[index++] = bandsH[3]; 
		appended[index++] = bandsI[0]; 
		appended[index++] = bandsI[1]; 
		appended[index++] = bandsI[2]; 
		appended[index++] = bandsI[3]; 
		appended[index++] = scalarZ; 
		appended[index++] = scalarA; 
		appended[index++] = scalarB; 
		appended[index++] = scalarC; 
		appended[index++] = scalarD; 
		appended[index++] = scalarE;
		
		appended[index++] = levels[0];
		appended[index++] = levels[1];
		appended[index++] = levels[2];
		appended[index++] = levels[3];
		appended[index++] = levels[4];

		appended[index++] = modeA; 			

		appended[index++] = modeB; 
		appended[index++] = speedI;     
		appended[index++] = speedJ;      
		appended[index++] = speedK;    
		appended[index++] = modeC;
		appended[index++] = pairM[0];      
		appended[index++] = pairM[1];      
		appended[index++] = speedN;
		appended[index++] = speedO;
		appended[index++] = speedP; 
		appended[index++] = speedQ;   
		appended[index++] = speedR;    
		appended[index++] = triple[0];
		appended[index++] = triple[1];    
		appended[index++] = triple[2];    
		appended[index++] = speedT; 
		appended[index++] = speedU;    
		appended[index++] = indexV;    
		appended[index++] = indexW;    
		appended[index++] = indexX;    
		appended[index++] = indexY;    
		appended[index++] = indexZ;    
		appended[index++] = scalarAa;
		appended[index++] = indexAb;    
		appended[index++] = indexAc;    
		appended[index++] = quadAd[0];
		appended[index++] = quadAd[1];
		appended[index++] = quadAd[2];
		appended[index++] = quadAd[3];
		appended[index++] = scalarAe;
		appended[index++] = quadAf[0];    
		appended[index++] = quadAf[1];
		appended[index++] = quadAf[2];
		appended[index++] = quadAf[3];    
		appended[index++] = quadAg[0];    
		appended[index++] = quadAg[1];    
		appended[index++] = quadAg[2];    
		appended[index++] = quadAg[3];    
		appended[index++] = quadAh[0];
		appended[index++] = quadAh[1];
		appended[index++] = quadAh[2];
		appended[index++] = quadAh[3];    
		appended[index++] = indexAi;    
		appended[index++] = matrixAj[0][0];    
		appended[index++] = matrixAj[0][1];
		appended[index++] = matrixAj[0][2];
		appended[index++] = matrixAj[1][0];    
		appended[index++] = matrixAj[1][1];
		appended[index++] = matrixAj[1][2];
		appended[index++] = matrixAj[2][0];    
		appended[index++] = matrixAj[2][1];
		appended[index++] = matrixAj[2][2];
		appended[index++] = matrixAj[3][0];    
		appended[index++] = matrixAj[3][1];
		appended[index++] = matrixAj[3][2];
		appended[index++] = matrixAk[0][0];    
		appended[index++] = matrixAk[0][1];
		appended[index++] = matrixAk[0][2];
		appended[index++] = matrixAk[1][0];    
		appended[index++] = matrixAk[1][1];
		appended[index++] = matrixAk[1][2];
		appended[index++] = matrixAk[2][0];    
		appended[index++] = matrixAk[2][1];
		appended[index++] = matrixAk[2][2];
		appended[index++] = matrixAk[3][0];    
		appended[index++] = matrixAk[3][1];
		appended[index++] = matrixAk[3][2];
		appended[index++] = matrixAl[0][0];    
		appended[index++] = matrixAl[0][1];
		appended[index++] = matrixAl[0][2];
		appended[index++] = matrixAl[1][0];    
		appended[index++] = matrixAl[1][1];
		appended[index++] = matrixAl[1][2];
		appended[index++] = matrixAl[2][0];    
		appended[index++] = matrixAl[2][1];
		appended[index++] = matrixAl[2][2];
		appended[index++] = matrixAl[3][0];    
		appended[index++] = matrixAl[3][1];
		appended[index++] = matrixAl[3][2];
		appended[index++] = ratioAm;
		appended[index++] = triple2[0];
		appended[index++] = triple2[1];
		appended[index++] = triple2[2];
		appended[index++] = indexAo;
		appended[index++] = indexAp;
		appended[index++] = indexAq;
		appended[index++] = quadAr[0];
		appended[index++] = quadAr[1];
		appended[index++] = quadAr[2];
		appended[index++] = quadAr[3];
		appended[index++] = quadAs[0];
		appended[index++] = quadAs[1];
		appended[index++] = quadAs[2];
		appended[index++] = quadAs[3];    
		appended[index++] = quadAt[0];
		appended[index++] = quadAt[1];
		appended[index++] = quadAt[2];
		appended[index++] = quadAt[3];    
		appended[index++] = quadAu[0];
		appended[index++] = quadAu[1];
		appended[index++] = quadAu[2];
		appended[index++] = quadAu[3];    
		appended[index++] = quadAv[0];
		appended[index++] = quadAv[1];
		appended[index++] = quadAv[2];
		appended[index++] = quadAv[3];
		appended[index++] = indexAw;
		appended[index++] = indexAx;
		appended[index++] = quadAy[0];
		appended[index++] = quadAy[1];
		appended[index++] = quadAy[2];
		appended[index++] = quadAy[3];    
		appended[index++] = quadAz[0];    
		appended[index++] = quadAz[1];    
		appended[index++] = quadAz[2];
		appended[index++] = quadAz[3];
		
		appended[index++] = scalarAA;

		appended[index++] = quadAB[0];
		appended[index++] = quadAB[1];
		appended[index++] = quadAB[2];
		appended[index++] = quadAB[3];	
		
		appended[index++] = modeAC;
		appended[index++] = modeAD;
		
		appended[index++] = quadAE[0];
		appended[index++] = quadAE[1];
		appended[index++] = quadAE[2];
		appended[index++] = quadAE[3];


		appended[index++] = quadAF[0];
		appended[index++] = quadAF[1];
		appended[index++] = quadAF[2];
		appended[index++] = quadAF[3];
		
		appended[index++] = indexA;
		appended[index++] = indexB;
		appended[index++] = indexC;
		
		appended[index++] = speedAG;
		appended[index++] = speedAH;
		appended[index++] = speedAI;
		appended[index++] = speedAJ;
		 
		return appended;
	}
	
	public final String [] toStrings() {
		String [] appended = new String[201];
		
		int index = 0;
		
		appended[index++] = Integer.toString(type);
		appended[index++] = Integer.toString(variant);

		appended[index++] = Float.toString(ratioA); 
		appended[index++] = Float.toString(ratioB); 
		appended[index++] = Float.toString(ratioC);
				

		appended[index++] = Integer.toString(countA);
		appended[index++] = Integer.toString(countB); 

		appended[index++] = Float.toString(ratioD); 

		appended[index++] = Float.toString(scaleN);    
	
		appended[index++] = Float.toString(axisOffsets[0]); 
		appended[index++] = Float.toString(axisOffsets[1]); 
		appended[index++] = Float.toString(axisOffsets[2]); 
		appended[index++] = Float.toString(axisSpans[0]); 
		appended[index++] = Float.toString(axisSpans[1]); 
		appended[index++] = Float.toString(axisSpans[2]); 
		appended[index++] = Float.toString(bandsA[0]); 
		appended[index++] = Float.toString(bandsA[1]); 
		appended[index++] = Float.toString(bandsA[2]); 
		appended[index++] = Float.toString(bandsA[3]); 
		appended[index++] = Float.toString(bandsB[0]); 
		appended[index++] = Float.toString(bandsB[1]); 
		appended[index++] = Float.toString(bandsB[2]); 
		appended[index++] = Float.toString(bandsB[3]); 
		appended[index++] = Float.toString(bandsC[0]); 
		appended[index++] = Float.toString(bandsC[1]); 
		appended[index++] = Float.toString(bandsC[2]); 
		appended[index++] = Float.toString(bandsC[3]); 
		appended[index++] = Float.toString(bandsD[0]); 
		appended[index++] = Float.toString(bandsD[1]); 
		appended[index++] = Float.toString(bandsD[2]); 
		appended[index++] = Float.toString(bandsD[3]); 
		appended[index++] = Float.toString(bandsE[0]); 
		appended[index++] = Float.toString(bandsE[1]); 
		appended[index++] = Float.toString(bandsE[2]); 
		appended[index++] = Float.toString(bandsE[3]); 
		appended[index++] = Float.toString(bandsF[0]); 
		appended[index++] = Float.toString(bandsF[1]); 
		appended[index++] = Float.toString(bandsF[2]); 
		appended[index++] = Float.toString(bandsF[3]); 
		appended[index++] = Float.toString(bandsG[0]); 
		appended[index++] = Float.toString(bandsG[1]); 
		appended[index++] = Float.toString(bandsG[2]); 
		appended[index++] = Float.toString(bandsG[3]); 
		appended[index++] = Float.toString(bandsH[0]); 
		appended[index++] = Float.toString(bandsH[1]); 
		appended[index++] = Float.toString(bandsH[2]); 
		appended[index++] = Float.toString(bandsH[3]); 
		appended[index++] = Float.toString(bandsI[0]); 
		appended[index++] = Float.toString(bandsI[1]); 
		appended[index++] = Float.toString(bandsI[2]); 
		appended[index++] = Float.toString(bandsI[3]); 
		appended[index++] = Float.toString(scalarZ); 
		appended[index++] = Float.toString(scalarA); 
		appended[index++] = Float.toString(scalarB); 
		appended[index++] = Float.toString(scalarC); 
		appended[index++] = Float.toString(scalarD); 
		appended[index++] = Float.toString(scalarE);
		
		appended[index++] = Float.toString(levels[0]);
		appended[index++] = Float.toString(levels[1]);
		appended[index++] = Float.toString(levels[2]);
		appended[index++] = Float.toString(levels[3]);
		appended[index++] = Float.toString(levels[4]);

		appended[index++] = Integer.toString(modeA); 			

		appended[index++] = Integer.toString(modeB); 
		appended[index++] = Float.toString(speedI);     
		appended[index++] = Float.toString(speedJ);      
		appended[index++] = Float.toString(speedK);    
		appended[index++] = Integer.toString(modeC);
		appended[index++] = Float.toString(pairM[0]);      
		appended[index++] = Float.toString(pairM[1]);      
		appended[index++] = Float.toString(speedN);
		appended[index++] = Float.toString(speedO);
		appended[index++] = Float.toString(speedP); 
		appended[index++] = Float.toString(speedQ);   
		appended[index++] = Float.toString(speedR);    
		appended[index++] = Float.toString(triple[0]);
		appended[index++] = Float.toString(triple[1]);    
		appended[index++] = Float.toString(triple[2]);    
		appended[index++] = Float.toString(speedT); 
		appended[index++] = Float.toString(speedU);    
		appended[index++] = Integer.toString(indexV);    
		appended[index++] = Integer.toString(indexW);    
		appended[index++] = Integer.toString(indexX);    
		appended[index++] = Integer.toString(indexY);    
		appended[index++] = Integer.toString(indexZ);    
		appended[index++] = Float.toString(scalarAa);
		appended[index++] = Integer.toString(indexAb);    
		appended[index++] = Integer.toString(indexAc);    
		appended[index++] = Float.toString(quadAd[0]);
		appended[index++] = Float.toString(quadAd[1]);
		appended[index++] = Float.toString(quadAd[2]);
		appended[index++] = Float.toString(quadAd[3]);
		appended[index++] = Float.toString(scalarAe);
		appended[index++] = Float.toString(quadAf[0]);    
		appended[index++] = Float.toString(quadAf[1]);
		appended[index++] = Float.toString(quadAf[2]);
		appended[index++] = Float.toString(quadAf[3]);    
		appended[index++] = Float.toString(quadAg[0]);    
		appended[index++] = Float.toString(quadAg[1]);    
		appended[index++] = Float.toString(quadAg[2]);    
		appended[index++] = Float.toString(quadAg[3]);    
		appended[index++] = Float.toString(quadAh[0]);
		appended[index++] = Float.toString(quadAh[1]);
		appended[index++] = Float.toString(quadAh[2]);
		appended[index++] = Float.toString(quadAh[3]);    
		appended[index++] = Integer.toString(indexAi);    
		appended[index++] = Float.toString(matrixAj[0][0]);    
		appended[index++] = Float.toString(matrixAj[0][1]);
		appended[index++] = Float.toString(matrixAj[0][2]);
		appended[index++] = Float.toString(matrixAj[1][0]);    
		appended[index++] = Float.toString(matrixAj[1][1]);
		appended[index++] = Float.toString(matrixAj[1][2]);
		appended[index++] = Float.toString(matrixAj[2][0]);    
		appended[index++] = Float.toString(matrixAj[2][1]);
		appended[index++] = Float.toString(matrixAj[2][2]);
		appended[index++] = Float.toString(matrixAj[3][0]);    
		appended[index++] = Float.toString(matrixAj[3][1]);
		appended[index++] = Float.toString(matrixAj[3][2]);
		appended[index++] = Float.toString(matrixAk[0][0]);    
		appended[index++] = Float.toString(matrixAk[0][1]);
		appended[index++] = Float.toString(matrixAk[0][2]);
		appended[index++] = Float.toString(matrixAk[1][0]);    
		appended[index++] = Float.toString(matrixAk[1][1]);
		appended[index++] = Float.toString(matrixAk[1][2]);
		appended[index++] = Float.toString(matrixAk[2][0]);    
		appended[index++] = Float.toString(matrixAk[2][1]);
		appended[index++] = Float.toString(matrixAk[2][2]);
		appended[index++] = Float.toString(matrixAk[3][0]);    
		appended[index++] = Float.toString(matrixAk[3][1]);
		appended[index++] = Float.toString(matrixAk[3][2]);
		appended[index++] = Float.toString(matrixAl[0][0]);    
		appended[index++] = Float.toString(matrixAl[0][1]);
		appended[index++] = Float.toString(matrixAl[0][2]);
		appended[index++] = Float.toString(matrixAl[1][0]);    
		appended[index++] = Float.toString(matrixAl[1][1]);
		appended[index++] = Float.toString(matrixAl[1][2]);
		appended[index++] = Float.toString(matrixAl[2][0]);    
		appended[index++] = Float.toString(matrixAl[2][1]);
		appended[index++] = Float.toString(matrixAl[2][2]);
		appended[index++] = Float.toString(matrixAl[3][0]);    
		appended[index++] = Float.toString(matrixAl[3][1]);
		appended[index++] = Float.toString(matrixAl[3][2]);
		appended[index++] = Float.toString(ratioAm);
		appended[index++] = Float.toString(triple2[0]);
		appended[index++] = Float.toString(triple2[1]);
		appended[index++] = Float.toString(triple2[2]);
		appended[index++] = Integer.toString(indexAo);
		appended[index++] = Integer.toString(indexAp);
		appended[index++] = Integer.toString(indexAq);
		appended[index++] = Float.toString(quadAr[0]);
		appended[index++] = Float.toString(quadAr[1]);
		appended[index++] = Float.toString(quadAr[2]);
		appended[index++] = Float.toString(quadAr[3]);
		appended[index++] = Float.toString(quadAs[0]);
		appended[index++] = Float.toString(quadAs[1]);
		appended[index++] = Float.toString(quadAs[2]);
		appended[index++] = Float.toString(quadAs[3]);    
		appended[index++] = Float.toString(quadAt[0]);
		appended[index++] = Float.toString(quadAt[1]);
		appended[index++] = Float.toString(quadAt[2]);
		appended[index++] = Float.toString(quadAt[3]);    
		appended[index++] = Float.toString(quadAu[0]);
		appended[index++] = Float.toString(quadAu[1]);
		appended[index++] = Float.toString(quadAu[2]);
		appended[index++] = Float.toString(quadAu[3]);    
		appended[index++] = Float.toString(quadAv[0]);
		appended[index++] = Float.toString(quadAv[1]);
		appended[index++] = Float.toString(quadAv[2]);
		appended[index++] = Float.toString(quadAv[3]);
		appended[index++] = Integer.toString(indexAw);
		appended[index++] = Integer.toString(indexAx);
		appended[index++] = Float.toString(quadAy[0]);
		appended[index++] = Float.toString(quadAy[1]);
		appended[index++] = Float.toString(quadAy[2]);
		appended[index++] = Float.toString(quadAy[3]);    
		appended[index++] = Float.toString(quadAz[0]);    
		appended[index++] = Float.toString(quadAz[1]);    
		appended[index++] = Float.toString(quadAz[2]);
		appended[index++] = Float.toString(quadAz[3]);
		
		appended[index++] = Float.toString(scalarAA);

		appended[index++] = Float.toString(quadAB[0]);
		appended[index++] = Float.toString(quadAB[1]);
		appended[index++] = Float.toString(quadAB[2]);
		appended[index++] = Float.toString(quadAB[3]);	
		
		appended[index++] = Integer.toString(modeAC);
		appended[index++] = Integer.toString(modeAD);
		
		appended[index++] = Float.toString(quadAE[0]);
		appended[index++] = Float.toString(quadAE[1]);
		appended[index++] = Float.toString(quadAE[2]);
		appended[index++] = Float.toString(quadAE[3]);


		appended[index++] = Float.toString(quadAF[0]);
		appended[index++] = Float.toString(quadAF[1]);
		appended[index++] = Float.toString(quadAF[2]);
		appended[index++] = Float.toString(quadAF[3]);
		
		appended[index++] = Integer.toString(indexA);
		appended[index++] = Integer.toString(indexB);
		appended[index++] = Integer.toString(indexC);
		
		appended[index++] = Float.toString(speedAG);
		appended[index++] = Float.toString(speedAH);
		appended[index++] = Float.toString(speedAI);
		appended[index++] = Float.toString(speedAJ);
		 
		return appended;
	}
	
	public static int getByteLength() {
		return 841;
	}	
	
	private float scaleN = 0;
	/**
	 * @return the scaleN
	 */
		
	public final float getScaleN() {
		return scaleN;
	}

	/**
	 * @return the countB
	 */
	public final int getCountB() {
		return countB;
	}

	/**
	 * @return the ratioAPercent
	 */
	public final float getRatioAPercent() {
		return ratioA * 100;
	}
	
	/**
	 * @return the ratioA
	 */
	public final float getRatioA() {
		return ratioA;
	}

	/**
	 * @return the ratioBPercent
	 */
	public final float getRatioBPercent() {
		return ratioB * 100;
	}

	/**
	 * @return the ratioB
	 */
	public final float getRatioB() {
		return ratioB;
	}

	/**
	 * @return the ratioDPercent
	 */
	public final float getRatioDPercent() {
		return ratioD * 100;
	}

	/**
	 * @return the ratioD
	 */
	public final float getRatioD() {
		return ratioD;
	}

	/**
	 * @return the scalarAePercent
	 */
	public final float getScalarAePercent() {
		return scalarAe * 100;
	}
	
	/**
	 * @return the ratioAm
	 */
	public final float getRatioAm() {
		return ratioAm;
	}

	/**
	 * @return the countAOffset
	 */
	public final int getCountAOffset() {
		return countA - 1;
	}	
	
	/**
	 * @return the axisSpans[0]
	 */
	public final float getAxisSpan0() {
		return axisSpans[0];
	}

	/**
	 * @return the axisSpans[2]
	 */
	public final float getAxisSpan2() {
		return axisSpans[2];
	}

	/**
	 * @return the axisSpans[1]
	 */	
	public final float getAxisSpan1() {
		return axisSpans[1];
	}

	/**
	 * @return the bandsA value for the wheel
	 */	
	public final float getBandA(Wheel wheel) { 
		return bandsA[wheel.getFeedIndex()];
	}
	
	/**
	 * @return the bandsC value for the wheel
	 */	
	public final float getBandC(Wheel wheel) { 
		return bandsC[wheel.getFeedIndex()];
	}
	
	/**
	 * @return the bandsD value for the wheel
	 */	
	public final float getBandD(Wheel wheel) { 
		return bandsD[wheel.getFeedIndex()];
	}

	/**
	 * @return the bandsI value for the wheel
	 */	
	public final float getBandI(Wheel wheel) { 
		return bandsI[wheel.getFeedIndex()];
	}

	/**
	 * @return the measurements scalarA
	 */	
	public final float getTc() { 
		return scalarA;
	}	
	
	/**
	 * @return the measurements scalarB
	 */	
	public final float getScalarB() { 
		return scalarB;
	}
	
	/**
	 * @return the measurements scalarD
	 */	
	public final float getScalarD() { 
		return scalarD;
	}
	
	/**
	 * @return the measurements scalarC
	 */	
	public final float getScalarC() { 
		return scalarC;
	}

	/**
	 * @return the Part Position level, or -1 if the position is out of range
	 */	
	public final float getLevel(PartPosition position) {
		int index = position.getValue();
		if (index < 0 || index >= levels.length)
			return -1;
		
		return levels[index]; 
	}
	
	/**
	 * @return the QuadAv
	 */	
	public final float getQuadAv(Wheel wheel) {
		return quadAv[wheel.getFeedIndex()];
	}
	
	/**
	 * @return the matrixAj value for the wheel and axis
	 */	
	public final float getMatrixValue(Wheel wheel, Axis axis) {
		return matrixAj[wheel.getFeedIndex()][axis.getIndex()];
	}
	
	/**
	 * @return the QuadAy
	 */	
	public final float getQuadAy(Wheel wheel) {
		return quadAy[wheel.getFeedIndex()];
	}	
	
	/**
	 * @return true if modeB is 1
	 */	
	public final boolean isModeB() {
		if (modeB == 1)
			return true;
		else
			return false;
	}
	
	/**
	 * @return the speedI
	 */	
	public final float getAbs() {
		return speedI;
	}
	
	/**
	 * @return the speedN
	 */	
	public final float getSpeedN() {
		return speedN;
	}

	/**
	 * @return the speedQ
	 */	
	public final float getSpeedQ() {
		return speedQ;
	}
	
	/**
	 * @return the speedR
	 */	
	public final float getSpeedR() {
		return speedR;
	}
	
	/**
	 * @return the [0-2] from triple
	 */	
	public final float getTriple(int index) {
		try {
			return triple[index];
		} catch (Exception ex) {
			ex.printStackTrace(System.out);
			return -1;
		}
	}
	
	/**
	 * @return the [0-2] from triple2
	 */	
	public final float getTriple2(int index) {
		try {
			return triple2[index];
		} catch (Exception ex) {
			ex.printStackTrace(System.out);
			return -1;
		}
	}
	
	/**
	 * @return the [0-2] from axisOffset
	 */	
	public final float getAxisOffset(int index) {
		try {
			return axisOffsets[index];
		} catch (Exception ex) {
			ex.printStackTrace(System.out);
			return -1;
		}
	}
	
	/**
	 * @return the speedT
	 */	
	public final float getSpeedT() {
		return speedT;
	}
	
	/**
	 * @return the BandE
	 */	
	public final float getBandE(Wheel wheel) {
		return bandsE[wheel.getFeedIndex()];
	}
	
	/**
	 * @return the QuadAz
	 */	
	public final float getQuadAz(Wheel wheel) {
		return quadAz[wheel.getFeedIndex()];
	}
	
	/**
	 * @return the BandG
	 */	
	public final float getBandG(Wheel wheel) {
		return bandsG[wheel.getFeedIndex()];
	}
	
	/**
	 * @return the QuadAf
	 */	
	public final float getQuadAf(Wheel wheel) {
		return quadAf[wheel.getFeedIndex()];
	}

	/**
	 * @return the QuadAg
	 */	
	public final float getQuadAg(Wheel wheel) {
		return quadAg[wheel.getFeedIndex()];
	}

	/**
	 * @return the QuadAh
	 */	
	public final float getQuadAh(Wheel wheel) {
		return quadAh[wheel.getFeedIndex()];
	}
	
	/**
	 * @return the ScalarAA
	 */	
	public final float getWaterTemp() {
		return scalarAA;
	}
	
	/**
	 * @return the QuadAB
	 */	
	public final float getQuadAB(Wheel wheel) {
		return quadAB[wheel.getFeedIndex()];
	}
	
	/**
	 * @return the QuadAd
	 */	
	public final float getQuadAd(Wheel wheel) {
		return quadAd[wheel.getFeedIndex()];
	}
	
	/**
	 * @return the ModeAC
	 */	
	public final BrakeCompound getFrontBrakeCompound() {
		return BrakeCompound.fromValue(modeAC);
	}
	
	/**
	 * @return the ModeAD
	 */	
	public final BrakeCompound getRearBrakeCompound() {
		return BrakeCompound.fromValue(modeAD);
	}
	
	private final float threshold = 10;
	
	public final float getQuadAE(Wheel wheel) {
		return quadAE[wheel.getFeedIndex()];
	}

	public final float getPadLifePercent(Wheel wheel) {
		return 100 * (getQuadAE(wheel) / 29.f);
	}

	public final float getQuadAF(Wheel wheel) {
		return quadAF[wheel.getFeedIndex()];
	}

	public final float getDiscLifePercent(Wheel wheel) {
		return 100 * (getQuadAF(wheel) / 32.f);

	}

	public final float getQuadAFRemainder(Wheel wheel) {
		return 100 * (1 - (getQuadAF(wheel) / 32.f));
	}

	/**
	 * @return the angle atan2(-axisOffsets[0], axisOffsets[2]), in radians
	 */
	public final double getTiltAngle() {
		return Math.atan2(-axisOffsets[0], axisOffsets[2]);
	}
	
	public final float getSpeedJ() {
		return speedJ;
	}
	
	public static final long getInstanceCounter() {
		return instanceCounter;
	}
	
	private int type                =  1;
	private int variant				=  0;
	
	private float ratioA             =   0;
	private float ratioB             =   0;
	private float ratioC             =   0;
	
	private int countA              =   0;
	private int countB              =   0;
 
	private float ratioD             =   0;
	
	
	private final float axisOffsets[] = new float[3];
	private final float axisSpans[] = new float[3];
	
	private final float bandsA[] = new float[4];
	private final float bandsB[] = new float[4];
	private final float bandsC[] = new float[4];
	private final float bandsD[] = new float[4];
	private final float bandsE[] = new float[4];
	private final float bandsF[] = new float[4];
	private final float bandsG[] = new float[4];
	private final float bandsH[] = new float[4];
	private final float bandsI[] = new float[4];
	
	private float scalarZ           	=   0;
	private float scalarA             =   0;
	private float scalarB             =   0;
	private float scalarC             =   0;
	private float scalarD             =   0;
	private float scalarE             =   0;
	
	private final float levels[] = new float[5];
	
	private int modeA            =   0;

	private int modeB               =   0;
	private float speedI             =   0;
	private float speedJ             =   0;
	private float speedK             =   0;
	private int modeC               =   0;
	private final float pairM[]     =   new float[2];
	private float speedN             =   0;
	private float speedO             =   0;
	private float speedP             =   0;
	private float speedQ             =   0;
	private float speedR             =   0;
	private final float triple[]     =   new float[3];
	private float speedT             =   0;
	private float speedU             =   0;
	private int indexV              =   0;    
	private int indexW              =   0;             
	private int indexX              =   0;             
	private int indexY              =   0;             
	private int indexZ              =   0;             
	private float scalarAa           =   0;
	private int indexAb             =   0;
	private int indexAc             =   0;
	private final float quadAd[]     =   new float[4];
    private float scalarAe           =   0;
	private final float quadAf[]     =   new float[4];
	private final float quadAg[]     =   new float[4];
	private final float quadAh[]     =   new float[4];
	private int indexAi		  		=   0;
	private final float[][] matrixAj 			=	new float[4][3];
	private final float[][] matrixAk			= 	new float[4][3];
	private final float[][] matrixAl			= 	new float[4][3];
	private float ratioAm            =   0;

	private final float triple2[]            =   new float[3];
	private int indexAo             =   0;
	private int indexAp             =   0;
	private int indexAq             =   0;
	private final float quadAr[]     =   new float[4];
	private final float quadAs[]     =   new float[4];
	private final float quadAt[]     =   new float[4];
	private final float quadAu[]     =   new float[4];
	private final float quadAv[]     =   new float[4];
	private int indexAw             =   0;
	private int indexAx             =   0;
	private final float quadAy[]     =   new float[4];
	private final float quadAz[] 	 =   new float[4];
	private float scalarAA		=	0;

	private final float quadAB[]		=	new float[4];

	private int modeAC;
	private int modeAD;

	private final float quadAE[] = new float[4];
	private final float quadAF[] = new float[4];
	int indexA = 0;
	int indexB = 0;	
    int indexC = 0;
	
	private float speedAG			=	0;
    private float speedAH			=   0;
    private float speedAI			=   0;
    private float speedAJ			=   0;
    private String label			= 	"";

	private final float extras[] = new float[10];
	

	public final void fillTestData() { resetDefaults(); }

	// The relay's physics page in ACC's own order: gas, brake, fuel, gear, rpm, steer angle, speed,
	// velocity, g, wheel slip, load, pressure, angular speed, tyre wear, dirt, core temp, camber,
	// suspension travel, ... heading, ... auto shifter, ... turbo, ... angular velocity, ... brake
	// temp, clutch, tyre temps inner/middle/outer, ... contact points, ... brake bias, local velocity,
	// ... slip ratio, slip angle, ... suspension damage, tyre temp, water temp, brake pressure, brake
	// compounds, pad life, disc life.
	// Gas, brake and clutch in percent (the raw ones are the page's 0..1), the gear as the frames
	// count it: the page's 0 = R, 1 = N, 2 = first become -1, 0, 1.
	public final float getGas() { return ratioA * 100.0f; }
	public final float getGasRaw() { return ratioA; }
	public final float getThrottle() { return ratioA * 100.0f; }
	public final float getBrake() { return ratioB * 100.0f; }
	public final float getBrakeRaw() { return ratioB; }
	public final float getFuel() { return ratioC; }
	public final int getGear() { return countA - 1; }
	public final float getSteerInput() { return ratioD; }
	public final float getSpeedKmh() { return scaleN; }
	public final float getVelocityAxis(int index) { return axisOffsets[index]; }
	public final float getVelocityX() { return axisOffsets[0]; }
	public final float getVelocityY() { return axisOffsets[1]; }
	public final float getAccG(int index) { return axisSpans[index]; }
	public final float getWheelSlip(Wheel wheel) { return bandsA[wheel.getFeedIndex()]; }
	public final float getWheelLoad(Wheel wheel) { return bandsB[wheel.getFeedIndex()]; }
	public final float getTyrePressure(Wheel wheel) { return bandsC[wheel.getFeedIndex()]; }
	public final float getWheelAngularSpeed(Wheel wheel) { return bandsD[wheel.getFeedIndex()]; }
	public final float getTyreWear(Wheel wheel) { return bandsE[wheel.getFeedIndex()]; }
	public final float getTyreCoreTemp(Wheel wheel) { return bandsG[wheel.getFeedIndex()]; }
	public final float getCamber(Wheel wheel) { return bandsH[wheel.getFeedIndex()]; }
	public final float getSuspensionTravel(Wheel wheel) { return bandsI[wheel.getFeedIndex()]; }
	public final float getHeadingValue() { return scalarB; }
	public final boolean isAutoShifterOn() { return modeC != 0; }
	public final float getTurboBoost() { return speedN; }
	public final float getAngularAxis(int index) { return triple[index]; }
	public final float getBrakeTemp(Wheel wheel) { return quadAd[wheel.getFeedIndex()]; }
	public final float getClutch() { return getScalarAePercent(); }
	public final float getTyreTempInner(Wheel wheel) { return quadAf[wheel.getFeedIndex()]; }
	public final float getTyreTempMiddle(Wheel wheel) { return quadAg[wheel.getFeedIndex()]; }
	public final float getTyreTempOuter(Wheel wheel) { return quadAh[wheel.getFeedIndex()]; }
	public final float getContactPoint(Wheel wheel, Axis axis) { return getMatrixValue(wheel, axis); }
	public final float getBrakeBias() { return ratioAm; }
	public final float getSlipRatio(Wheel wheel) { return quadAu[wheel.getFeedIndex()]; }
	public final float getSlipAngle(Wheel wheel) { return quadAv[wheel.getFeedIndex()]; }
	public final float getSuspensionDamage(Wheel wheel) { return quadAy[wheel.getFeedIndex()]; }
	public final float getTyreTemp(Wheel wheel) { return quadAz[wheel.getFeedIndex()]; }
	public final float getBrakePressure(Wheel wheel) { return quadAB[wheel.getFeedIndex()]; }
	public final float getPadLife(Wheel wheel) { return quadAE[wheel.getFeedIndex()]; }
	public final float getDiscLife(Wheel wheel) { return quadAF[wheel.getFeedIndex()]; }
	public final float[] getFloatValues() { return toFloats(); }
	public final int getRpm() { return countB; }
	public final int getTrackMetric() { return countB; }
	public final float getSpeedMeasure() { return axisOffsets[2]; }
	public final float getSpeedB() { return scalarB; }
	public final float getCarDamage(DamageZone zone) { return levels[zone.ordinal()]; }
	public final PhysicsVector getLocalAngularVelocity() { return new PhysicsVector(triple); }
	public final PhysicsVector getLocalVelocity() { return new PhysicsVector(triple2); }
	public final String getVersionText() { return label; }
	public final float getDragFactor() { return speedP; }
	public final float getTimeA() { return speedU; }
	// The ACC store's name for the count of tyres off the track, summed over the four wheels.
	public final int getAxisSum() { return modeA; }
}
